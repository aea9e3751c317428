/*
 * Groups channel and name strings with one nested Accounts value.
 */
package com.calsatia.module_mine.model

data class BlackDiamondBean(
    val channel: String,
    val accountAnd: Accounts,
    val name: String
)
