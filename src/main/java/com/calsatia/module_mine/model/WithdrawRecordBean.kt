/*
 * Wraps a page number, a total and the WithdrawBean list for withdrawal records.
 */
package com.calsatia.module_mine.model

data class WithdrawRecordBean(
    val page: Int,
    val total: Int,
    val list: List<WithdrawBean>
)
