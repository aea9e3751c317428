/*
 * Runs an Alipay payment off the main thread and reports the outcome on it. pay passes the order
 * string to the SDK and reads the status code from PayResult. getStatus then fires the shared
 * AllPayResult listener on success, or shows a toast otherwise. The launched job is kept so
 * destroyJob can cancel it.
 */
package com.lanterel.common_base.pay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.lanterel.common_base.app.LibApplication
import com.lanterel.common_base.ext.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AliPay {
    /**
     * Holds only the latest job; another pay call overwrites it, so destroyJob cancels just that
     * one.
     */
    private var job: Job? = null

    /**
     * 支付宝支付
     */
    fun pay(context: Activity, info: String) {
        // GlobalScope sets no dispatcher, so this runs on Dispatchers.Default, which keeps the
        // blocking PayTask.pay call off the main thread.
        job = GlobalScope.launch {
            val payTask = PayTask(context)
            val result = payTask.pay(info, true)
            val payResult = PayResult(result);
            //特此说明“resultStatus”为9000代表支付成功，其他状态为支付失败。

            getStatus(payResult.resultStatus)

        }
    }


    private suspend fun getStatus(status: String) {

        withContext(Dispatchers.Main) {
            try {
                // Only 9000 reaches the listener; every other code, including unknown ones, ends
                // in a toast.
                when (status) {
                    "9000" -> {
                        AllPayResult.onPayResult?.onPaySul()
                    }
                    "8000" -> {
                        toast(LibApplication.application!!, "支付结果确认中！")
                    }
                    "4000" -> {
                        toast(LibApplication.application!!, "支付失败！")
                    }
                    "6001" -> {
                        toast(LibApplication.application!!, "取消支付！")
                    }
                    "6002" -> {
                        toast(LibApplication.application!!, "网络失败！")
                    }
                    else -> {
                        toast(LibApplication.application!!, "支付失败！")
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }

        }
    }

    /**
     * 关闭job
     */
    fun destroyJob() {
        job?.cancel()
    }
}
