/*
 * Wraps one page of comments: the page number and a mutable list of CommentBean items.
 */
package com.calsatia.module_community.model

data class CommunityCommentBean(
    val page: Int,
    val list: MutableList<CommentBean>
)
