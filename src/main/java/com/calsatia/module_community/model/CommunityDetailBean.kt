/*
 * Pairs one post's detail with its list of comments in a single immutable value.
 */
package com.calsatia.module_community.model

data class CommunityDetailBean(
    val comments: List<CommunityComment>,
    val detail: CommunityDetail
)
