package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RoomViewModel.setManger(params: Map<String, Any>) {
    // 网络请求走IO线程 然后把请求到的数据 回调
    val response = withContext(Dispatchers.IO) { repository.postSetManger(params) }
    // Must be called from a main-thread coroutine, since both callbacks set LiveData.
    executeResponse(response, {
        onSetMangerSuccess(response)
    }, {
        onSetMangerError(response)
    })
}
