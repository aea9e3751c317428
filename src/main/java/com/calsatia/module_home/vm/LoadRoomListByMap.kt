package com.calsatia.module_home.vm

import com.lanterel.common_base.api.executeResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Call from the main thread, because the success handler sets a MutableLiveData value directly.
 */
suspend fun HomeViewModel.loadRoomListByMap(map: Map<*, *>) {
    // Only the request runs on IO; the result is handled on the caller's context.
    val response = withContext(Dispatchers.IO) { fetchRoomListByMap(map) }
    executeResponse(response, { showRoomListByMap(response) }, { showRoomListErrorByMap(response) })
}
