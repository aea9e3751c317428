/*
 * Equality and hashCode come only from the two strings vip_bs and vip_head.
 */
package com.calsatia.module_mine.model

data class VipFriendBean(
    val vip_bs: String,
    val vip_head: String
)
