/*
 * Immutable topic record combining three Int counters with tag and image strings.
 */
package com.calsatia.module_community.model

data class TopicBean(
    val num: Int,
    val reads: Int,
    val tag_name: String,
    val tags: String,
    val talk_num: Int,
    val topic_img: String
)
