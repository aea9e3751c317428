package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RoomViewModel.postSetSound(body: Map<String, @JvmSuppressWildcards Any>) {
    val response = withContext(Dispatchers.IO) {
        repository.postRoomSetSound(
            body
        )
    }
    // Success publishes response.data to setSound and failure publishes response.message to
    // errMsg, both on the caller's thread.
    executeResponse(response, {
        (setSound as MutableLiveData<Any?>).value = response.data
    }, {
        errMsg.value = response.message
    })
}
