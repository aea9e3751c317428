package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LuckViewModel.postLotteryDo(body: Map<String, Any>) {
    // Only the repository call runs on IO; body is passed as given.
    val response = withContext(Dispatchers.IO) { repository.postLotteryDo(body) }
    executeResponse(response,
        { mLuckDiamondsDo.value = response.data },
        { errMsg.value = response.message })
}
