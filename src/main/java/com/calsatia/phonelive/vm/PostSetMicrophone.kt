package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RoomViewModel.postSetMicrophone(body: Map<String, @JvmSuppressWildcards Any>) {
    val response = withContext(Dispatchers.IO) {
        repository.postRoomSetMicrophone(
            body
        )
    }
    // The request runs on IO, but the .value setters below need the main thread, so call this from
    // main.
    executeResponse(response, {
        (setMicrophone as MutableLiveData<Any?>).value = response.data
    }, {
        errMsg.value = response.message
    })
}
