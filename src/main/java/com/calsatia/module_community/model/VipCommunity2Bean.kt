/*
 * Immutable vip_bs and vip_head pair; data class equality compares both strings.
 */
package com.calsatia.module_community.model

data class VipCommunity2Bean(
    val vip_bs: String,
    val vip_head: String
)
