package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RoomViewModel.libMusic(body:Map<String,Any>){
    // Only the request runs on IO; callbacks resume on the caller's dispatcher.
    withContext(Dispatchers.IO){ libMusicRequest(body) }
        .executeResponse({libMusicSuccess(it)},{libMusicError(it)})
}
