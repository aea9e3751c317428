/*
 * Holds one page of FriendBean items with page number and total count.
 */
package com.calsatia.module_mine.model

data class FriendListBean (
    val page: Int,
    val total: Int,
    val list: MutableList<FriendBean>
)
