package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AppViewModel.roomInfoRequest(map: Map<*, *>) {
    val response = withContext(Dispatchers.IO) {
        roomInfoFetch(map)
    }
    // The fetch runs on IO, and the result handlers below run back on the caller's dispatcher.
    response.executeResponse({
        roomInfoSuccess(response)
    }, {
        roomInfoError(response)
    })
}
