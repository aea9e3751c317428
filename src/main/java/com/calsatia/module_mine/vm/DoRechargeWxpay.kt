package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MineViewModel.doRechargeWxpay(map: MutableMap<String, Any>) {
    // Dispatchers.IO 决定了运行的线程，因为网络请求需要放在子线程执行，网络请求结束后会自动回到主线程
    val response = withContext(Dispatchers.IO) {
        repository.postDoRechargeWxpay(map)
    }
    // Same flow as the Alipay recharge: failures set only errMsg, so callers get no error code.
    executeResponse(response, {
        mDoRechargeWxpayBean.value = response.data
    }, {
        errMsg.value = response.message
    })
}
