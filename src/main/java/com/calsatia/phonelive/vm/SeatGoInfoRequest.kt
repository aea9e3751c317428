package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AppViewModel.seatGoInfoRequest(map: Map<*, *>) {
    val response = withContext(Dispatchers.IO) {
        repository.postSeatGoInfo(map)
    }
    // Both outcomes publish the server message: success goes to errMaiMsg, and failure goes to
    // errMsg.
    response.executeResponse({
        errMaiMsg.value = response.message
    }, {
        errMsg.value = response.message
    })
}
