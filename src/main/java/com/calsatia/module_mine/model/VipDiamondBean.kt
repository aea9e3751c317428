/*
 * Same two fields as VipCollectBean, yet instances of different classes never compare equal.
 */
package com.calsatia.module_mine.model

data class VipDiamondBean(
    val vip_bs: String,
    val vip_head: String
)
