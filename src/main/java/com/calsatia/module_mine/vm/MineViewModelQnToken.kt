package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MineViewModel.qnToken(){
    // Request runs on IO; token or message is set back on the caller's dispatcher.
    withContext(Dispatchers.IO) { repository.postQnToken() }.let {
        executeResponse(
            response = it,
            success = {
                mQnToken.value = it.data
            },
            error = { errMsg.value = it.message })
    }
}
