package com.calsatia.module_mine.vm

import androidx.lifecycle.viewModelScope
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun MineViewModel.delPthoto(map: Map<String, Any>) {
    viewModelScope.launch {
        // 在IO线程请求，挂起直到结果返回
        val response =withContext(Dispatchers.IO) {
            repository.postDelPhoto(map)
        }
        // Assigning .value is allowed here because viewModelScope runs on the main thread, and
        // withContext returns to it after the IO call.
        response.executeResponse(
            { mDelPhotoBean.value = response.data },
            { errMsg.value = response.message })
    }
}
