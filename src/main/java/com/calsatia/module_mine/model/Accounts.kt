/*
 * Immutable pair of username and account strings, compared by value.
 */
package com.calsatia.module_mine.model

data class Accounts(
    val username: String,
    val account: String
)
