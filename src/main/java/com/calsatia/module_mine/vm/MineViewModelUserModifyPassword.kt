package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MineViewModel.userModifyPassword(map: Map<*, *>) {
    val response = withContext(Dispatchers.IO) {
        repository.postUserModifyPassword(map)
    }
    // The request runs on IO, but these callbacks run where the caller was, so the caller's
    // dispatcher decides where the values are set.
    executeResponse(
        response,
        { mUserModifyPassword.value = response.data },
        { errMsg.value = response.message }
    )
}
