package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LuckViewModel.postLotteryDoBox(body: MutableMap<String, *>) {
        // Only the repository call runs on Dispatchers.IO; the result is handled back on the
        // caller's context.
        val response = withContext(Dispatchers.IO) { repository.postLotteryDoBox(body) }
        response.executeResponse(onSuccess = {
            mLotteryDoBox.value = response.data
        }, onError = {
            errMsg.value = response.message
        })

    }
