/*
 * Immutable data holder for one person's id, nickname and avatar URL.
 */
package com.calsatia

data class MangerInfo(
    val bright_num: String,
    val headimgurl: String,//头像
    val id: Int,
    val manger: Int,
    val nickname: String
)
