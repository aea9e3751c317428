package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RoomViewModel.microphoneAll(body: Map<String, Any>) {
    // Only the request runs on IO; success and error handlers run on the caller's dispatcher.
    val response = withContext(Dispatchers.IO) {microphoneAllRequest(body)}
    executeResponse(response, {microphoneAllSeatSuccess(response)}, {microphoneAllError(response)})
}
