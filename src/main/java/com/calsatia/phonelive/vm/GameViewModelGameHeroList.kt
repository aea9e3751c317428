package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GameViewModel.gameHeroList() {
    val response = withContext(Dispatchers.IO) { gameHeroListResponse() }
    // Setting value here requires this coroutine to be on the main thread.
    executeResponse(response, { mGameHeroListBeanList.value = response.data }, { errMsg.value = response.message })
}
