package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LuckViewModel.postLotteryList() {
        val response = withContext(Dispatchers.IO) { repository.postLotteryList() }
        // On success response.data goes to mLuckDiamonds; on error only response.message reaches
        // errMsg.
        response.executeResponse(onSuccess = { mLuckDiamonds.value = response.data }, onError = {
            errMsg.value = response.message
        })
    }
