package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RoomViewModel.myMusic(body: Map<String, Any>) {
    // Only the request runs on IO; the handlers return to the caller's dispatcher.
    val response = withContext(Dispatchers.IO) {myMusicRequest(body)}
    executeResponse(response, {myMusicSuccess(response)}, {myMusicError(response)})
}
