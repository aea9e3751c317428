/*
 * Holds one user entry: id, headimgurl, nickname, sex and is_follow integers, and a nested
 * VipFriendBean.
 */
package com.calsatia.module_mine.model

data class FriendBean(
    val id: Int,
    val headimgurl: String,
    val nickname: String,
    val sex: Int,
    val bright_num: String,
    val is_follow: Int,
    val vip: VipFriendBean
)
