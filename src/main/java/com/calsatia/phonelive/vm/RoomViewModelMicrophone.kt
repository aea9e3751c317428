package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RoomViewModel.microphone(body: Map<String, Any>) {
    // The cast assumes mSeatBean is a MutableLiveData; errors go to the shared errMsg.
    withContext(Dispatchers.IO) { repository.postMicrophone(body) }
        .executeResponse({ (mSeatBean as MutableLiveData<Any?>).value = it.data }, { errMsg.value = it.message })
}
