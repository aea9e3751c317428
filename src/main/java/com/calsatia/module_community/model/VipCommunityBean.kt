/*
 * Value holder for vip_bs and vip_head; copy() can change either field.
 */
package com.calsatia.module_community.model

data class VipCommunityBean(
    val vip_bs: String,
    val vip_head: String
)
