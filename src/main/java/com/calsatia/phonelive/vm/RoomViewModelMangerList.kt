package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RoomViewModel.mangerList(body: Map<String, Any>) {
    // Callers must be on the main thread, since setValue runs outside withContext.
    withContext(Dispatchers.IO) { repository.postMangerList(body) }
        .executeResponse({ (mangerListBean as MutableLiveData<Any?>).value = it.data }, { errMsg.value = it.message })
}
