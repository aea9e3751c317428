/*
 * Holds one community post: text, image, audio with its length, like and comment counts, author,
 * tag, link and VIP details.
 */
package com.calsatia.module_community.model

/**
 * Only isSelects is mutable and defaulted, yet it still takes part in equals, so a selected and an
 * unselected copy of a post differ.
 */
data class CommunityBeanList(
    var isSelects  : Boolean = false,                   //是否选中
    val content: String,
    val image: String,
    val audio: String,
    val audio_time: Int,
    val like_num: Int,
    val comment_num: Int,
    val ctime: Int,
    val uid: Int,
    val nickname: String,
    val avatar: String,
    val did: Int,
    val tagname: String,
    val is_follow: Int,
    val is_like: Int,
    val link: String,
    val vip: VipCommunityBean
)
