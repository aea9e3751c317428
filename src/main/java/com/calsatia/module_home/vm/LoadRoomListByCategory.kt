package com.calsatia.module_home.vm

import com.lanterel.common_base.api.executeResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeViewModel.loadRoomListByCategory(categories: Int, page: Int) {
    // Only the request runs on IO; the result is handled on the caller's context.
    val response = withContext(Dispatchers.IO) { fetchRoomListByCategory(categories, page) }
    // executeResponse picks one handler, and both receive the whole response, not just data or
    // message.
    executeResponse(response,
        { showRoomListByCategory(response) },
        { showRoomListErrorByCategory(response) })
}
