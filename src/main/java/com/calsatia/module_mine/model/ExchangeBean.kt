/*
 * Immutable data class holding a uid plus ctime, money and title strings.
 */
package com.calsatia.module_mine.model

data class ExchangeBean(
    val uid: Int,
    val ctime: String,
    val money: String,
    val title: String
)
