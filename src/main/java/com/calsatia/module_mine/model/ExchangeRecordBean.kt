/*
 * Holds one page of ExchangeBean items with page number and total count.
 */
package com.calsatia.module_mine.model

data class ExchangeRecordBean(
    val page: Int,
    val total: Int,
    val list: MutableList<ExchangeBean>
)
