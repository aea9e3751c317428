/*
 * Immutable data class holding two string values, diamond and give.
 */
package com.calsatia.module_mine.model

data class ExchangeValueBean(
    val diamond: String,
    val give: String
)
