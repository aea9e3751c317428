/*
 * Record joining uid, nickname and headimgurl with string value and ctime, integer is_give,
 * VipDiamondBean.
 */
package com.calsatia.module_mine.model

data class DiamondBean(
    val uid: Int,
    val is_give: Int,
    val value: String,
    val ctime: String,
    val nickname: String,
    val headimgurl: String,
    val vip: VipDiamondBean,
    val bright_num: String
)
