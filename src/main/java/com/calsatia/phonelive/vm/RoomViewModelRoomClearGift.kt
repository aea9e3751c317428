package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 房间公屏消息 （清除所有fly）
 */
suspend fun RoomViewModel.roomClearGift(body: Map<*, *>) {
    val response = withContext(Dispatchers.IO) {
        repository.postRoomClearGift(body)
    }
    // On failure only errMsg changes, so mRoomClearGift keeps its previous value.
    executeResponse(response, {
        (mRoomClearGift as MutableLiveData<Any?>).value = response.data
    }, {
        errMsg.value = response.message
    })
}
