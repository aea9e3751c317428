/*
 * Record of uid, status, ctime and money; money and ctime are strings, so arithmetic needs
 * parsing.
 */
package com.calsatia.module_mine.model

data class WithdrawBean(
    val uid: Int,
    val status: String,
    val ctime: String,
    val money: String
)
