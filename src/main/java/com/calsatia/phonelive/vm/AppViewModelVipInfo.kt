package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
suspend fun AppViewModel.vipInfo(uid: String) {
    val response = withContext(Dispatchers.IO) {
        repository.postVipInfo(uid)
    }
    // Setting value requires the main thread, and the cast throws unless roomVipBean really is a
    // MutableLiveData.
    response.executeResponse(
        { (roomVipBean as MutableLiveData<Any?>).value = response.data },
        { errMsg.value = response.message })
}
