/*
 * Groups the payStr text with an integer amount and a trade_no string.
 */
package com.calsatia.module_mine.model

data class DoRechargeAlipayBean(
    val payStr: String,
    val amount: Int,
    val trade_no: String
)
