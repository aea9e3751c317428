/*
 * Carries one comment record: author info, text, image, audio and its length, like and comment
 * counts, Int follow and like flags, and a VipComment2Bean.
 */
package com.calsatia.module_community.model

data class CommentBean(
    val did :Int,
    val uid :Int,
    val nickname :String,
    val content :String,
    val image :String,
    val audio :String,
    val audio_time :Int,
    val like_num :Int,
    val comment_num :Int,
    val tagname :String,
    val ctime :Int,
    val avatar :String,
    val is_follow :Int,
    val is_like :Int,
    val link :String,
    val vip :VipComment2Bean
)
