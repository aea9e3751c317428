package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//关注房间
suspend fun RoomViewModel.roomCollect(body: Map<String, Any>) {
    // The blocking request runs on IO. The results are posted after withContext returns to the
    // caller's context.
    val response = withContext(Dispatchers.IO) {
        repository.postRoomCollect(body)
    }
    response.executeResponse({ mCollectSul.value = response.data }, { errMsg.value = response.message })
}
