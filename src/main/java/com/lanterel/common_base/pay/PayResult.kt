package com.lanterel.common_base.pay

/**
 * 支付宝同步返回结果：resultStatus={9000};memo={...};result={...}
 */
class PayResult(rawResult: String?) {
    var resultStatus: String = ""
    var memo: String? = null
    var result: String? = null

    init {
        rawResult?.split(";")?.forEach {
            val value = it.substringAfter("={").substringBeforeLast("}")
            when {
                it.startsWith("resultStatus") -> resultStatus = value
                it.startsWith("memo") -> memo = value
                it.startsWith("result") -> result = value
            }
        }
    }
}
