package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MineViewModel.enterRoom(map: MutableMap<String, Any>) {
    // Dispatchers.IO 决定了运行的线程，因为网络请求需要放在子线程执行，网络请求结束后会自动回到主线程
    val response = withContext(Dispatchers.IO) {
        repository.postEnterRoom(map)
    }
    executeResponse(response, {
        enterRoomBean.value = response.data
    }, {
        // The failure code is stored before errMsg, so it is already set when the message changes.
        code.value = response.code
        errMsg.value = response.message
    })
}
