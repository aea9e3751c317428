package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LuckViewModel.postLotteryBoxRef() {
    // Network call runs on IO; results are assigned back on the caller's dispatcher.
    val response = withContext(Dispatchers.IO) { repository.postLotteryBoxRef() }
    executeResponse(response,
        { lotteryBoxRefSuccess(response = response) },
        { errMsg.value = response.message })
}
