/*
 * Wraps one page of CollectBean entries with page and total integers.
 */
package com.calsatia.module_mine.model

data class CollectListBean(
    val page: Int,
    val total: Int,
    val list: List<CollectBean>
)
