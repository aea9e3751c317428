package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RoomViewModel.refreshGiftInfo() {
    // The request runs on IO, and the handling below resumes on the caller's dispatcher.
    val response = withContext(Dispatchers.IO) {
        repository.getGiftInfo()
    }
    executeResponse(response, {
        refreshGiftInfoSuccess(response)
    }, {
        refreshGiftInfoFailure(response)
    })
}
