package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 提交提现记录请求
 * @param map MutableMap<String, Any> 请求参数
 */
suspend fun MineViewModel.withdrawRecord(map: MutableMap<String, Any>) {
    // The request runs on the IO dispatcher; everything after it resumes on the caller's context.
    val response = withContext(context = Dispatchers.IO) {
        repository.postWithdrawRecord(map)
    }
    executeResponse(response, {
        handleWithdrawRecordSuccess(response)
    }, {
        errMsg.value = response.message
    })
}
