package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RoomViewModel.setMicrophone(params: Map<String, Any>) {
    // 网络请求走IO线程 然后把请求到的数据 回调
    val response = withContext(Dispatchers.IO) { repository.postSetMicrophone(params) }
    // The first lambda handles success and the second failure; both update UI state.
    executeResponse(response, {
        onSetMicrophoneSuccess(response)
    }, {
        onSetMicrophoneError(response)
    })
}
