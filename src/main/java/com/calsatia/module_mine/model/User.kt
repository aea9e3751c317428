/*
 * Holds a user's profile values; id is an Int, whereas SeatInfoBean carries uid as a String.
 */
package com.calsatia.module_mine.model

data class User(
    val id: Int,
    val nickname: String,
    val sex: Int,
    val headimgurl: String,
    val follow: Int,
    val fans: Int,
    val vip_bs: String,
    val vip_head: String,
    val bright_num: String
)
