/*
 * Carries just vip_bs and vip_head strings, both required and non-null.
 */
package com.calsatia.module_mine.model

data class VipCollectBean(
    val vip_bs: String,
    val vip_head: String
)
