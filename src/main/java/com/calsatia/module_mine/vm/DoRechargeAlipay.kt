package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MineViewModel.doRechargeAlipay(map: MutableMap<String, Any>) {
    // Dispatchers.IO 决定了运行的线程，因为网络请求需要放在子线程执行，网络请求结束后会自动回到主线程
    val response = withContext(Dispatchers.IO) {
        repository.postDoRechargeAlipay(map)
    }
    // The first block stores response.data; the second keeps only the failure message, not the
    // response code.
    executeResponse(response, {
        mDoRechargeAlipayBean.value = response.data
    }, {
        errMsg.value = response.message
    })
}
