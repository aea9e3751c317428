/*
 * Holds one global payment-success listener; each set replaces the previous one.
 */
package com.lanterel.common_base.pay

object AllPayResult {
    var onPayResult: OnPayResult? = null

    fun setOnPayResultListener(onPayResult: OnPayResult) {
        AllPayResult.onPayResult = onPayResult
    }

    interface OnPayResult {
        fun onPaySul()
    }
}
