package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MineViewModel.myUserInfoBean(){
    // Fetched on IO; both branches read this response after returning to the caller's dispatcher.
    val response =
        withContext(Dispatchers.IO) { repository.postUserInfo() }
    executeResponse(
        response = response,
        success = {
            mMyUserInfoBean.value = response.data
        },
        error = {
            errMsg.value = response.message
        }
    )
}
