/*
 * Holds one community post's author, text, media and counters as immutable values, with follow and
 * like state stored as Int fields rather than Booleans.
 */
package com.calsatia.module_community.model

data class CommunityDetail(
    val audio: String,
    val audio_time: Int,
    val avatar: String,
    val comment_num: Int,
    val content: String,
    val ctime: Int,
    val did: Int,
    val image: String,
    val is_follow: Int,
    val is_like: Int,
    val like_num: Int,
    val nickname: String,
    val tagname: String,
    val link: String,
    val uid: Int,
    val vip: VipCommunity2Bean
)
