package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppViewModel.userInfo(map: Map<String, Any>) {
    val response = withContext(Dispatchers.IO) {
        repository.postUserInfo(map)
    }
    // The request runs on the IO dispatcher, and the callbacks run back on the caller's
    // dispatcher.
    response.executeResponse({ userInfoSuccess(response) }, { userInfoError(response) })
}
