/*
 * Carries one payment order's fields, all as strings, and prints every field through a
 * hand-written toString in declaration order.
 */
package com.lanterel.common_base.model

/**
 * `package` is backticked because package is a Kotlin keyword, and the string template wraps it in
 * ${} for the same reason.
 */
data class PayInfoBean(
    val payStr: String,
    val appid: String,
    val noncestr: String,
    val `package`: String,
    val partnerid: String,
    val prepayid: String,
    val sign: String,
    val timestamp: String,
    val amount: String,
    val trade_no: String,
) {
    override fun toString(): String {
        return "PayInfoBean(payStr=$payStr, appid=$appid, noncestr=$noncestr," +
                " package=${`package`}, partnerid=$partnerid, prepayid=$prepayid," +
                " sign=$sign, timestamp=$timestamp, amount=$amount," +
                " trade_no=$trade_no)"
    }
}
