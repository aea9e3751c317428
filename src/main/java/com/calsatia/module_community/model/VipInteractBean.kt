/*
 * Immutable vip_bs and vip_head strings with value-based equals and hashCode.
 */
package com.calsatia.module_community.model

data class VipInteractBean(
    val vip_bs: String,
    val vip_head: String
)
