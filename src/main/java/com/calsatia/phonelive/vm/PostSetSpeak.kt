package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RoomViewModel.postSetSpeak(body: Map<String, @JvmSuppressWildcards Any>) {
    val response = withContext(Dispatchers.IO) {
        repository.postRoomSetSpeak(
            body
        )
    }
    // Either outcome sets LiveData.value, which must happen on the main thread, not inside the IO
    // block.
    executeResponse(response, {
        (setSpeak as MutableLiveData<Any?>).value = response.data
    }, {
        errMsg.value = response.message
    })
}
