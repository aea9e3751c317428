package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 编辑房间信息
 */
suspend fun RoomViewModel.roomEditInfo(body: Map<String, Any>) {
    // Only the repository request moves to IO. The value writes run back on the caller's
    // dispatcher.
    val response = withContext(Dispatchers.IO) {
        repository.postRoomInfo(body)
    }
    response.executeResponse({ roomEditInfo.value = response.data }, {
        errMsg.value = response.message
    })
}
