/*
 * Holds one comment with its author, text, time, like state and VIP details, plus a selection
 * flag.
 */
package com.calsatia.module_community.model

data class CommunityComment(
    var isSelects  : Boolean = false,                   //是否选中
    val avatar: String,
    val content: String,
    val ctime: Int,
    val id: Int,
    val is_like: Int,
    val like_num: Int,
    val nickname: String,
    val pid: Int,
    val to_uid: Int,
    val uid: Int,
    val vip: VipCommentBean
)
