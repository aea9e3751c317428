package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//七牛token
suspend fun RoomViewModel.qnToken() {
    // Request runs on IO; the handlers below resume on the caller's context.
    val response = withContext(Dispatchers.IO) { requestQnToken() }
    executeResponse(response, {
        qnTokenSuccess(response)
    }, {
        qnTokenFailure(response)
    })
}
