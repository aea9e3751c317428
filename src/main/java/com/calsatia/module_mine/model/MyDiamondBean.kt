/*
 * Holds one page of DiamondBean entries together with page number, total and value.
 */
package com.calsatia.module_mine.model

data class MyDiamondBean(
    val value: String,
    val page: Int,
    val total: Int,
    val list: List<DiamondBean>
)
