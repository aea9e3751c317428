package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RoomViewModel.sendGift(body: Map<String, Any>) {
    // 网络请求走IO线程 然后把请求到的数据 回调
    val response = withContext(Dispatchers.IO) { repository.postSendGift(body) }
    // executeResponse and its callbacks run back on the caller's dispatcher, not IO.
    executeResponse(response, {
        onSendGiftSuccess(response)
    }, {
        onSendGiftError(response)
    })
}
