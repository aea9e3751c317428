/*
 * Immutable pair of vip_bs and vip_head strings, compared by value.
 */
package com.calsatia.module_community.model

data class VipComment2Bean(
    val vip_bs: String,
    val vip_head: String
)
