package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RoomViewModel.roomClearGift(body: Map<String, Any>) {
    // The network call runs on IO. The .value writes below happen after resuming on the caller's
    // dispatcher.
    val response = withContext(Dispatchers.IO) {
        repository.postRoomClearGift(body)
    }
    response.executeResponse({ roomClearGiftSuccess.value = response.data }, {
        // Failure posts the whole response's string form, not only its message.
        errMsg.value = response.toString()
    })
}
