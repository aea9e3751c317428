package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RoomViewModel.refreshMl(body: Map<*, *>) {
    val response = withContext(Dispatchers.IO) {
        repository.postMicrophone(body)
    }
    // Setting a LiveData value requires the main thread, so call this from a main-thread
    // coroutine.
    executeResponse(response, {
        (mRefreshMlBean as MutableLiveData<Any?>).value = response.data
    }, {
        errMsg.value = response.message
    })
}
