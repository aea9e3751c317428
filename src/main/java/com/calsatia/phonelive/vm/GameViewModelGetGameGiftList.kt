package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GameViewModel.getGameGiftList() {
    // Only the repository request runs on IO; the result returns to the caller's dispatcher.
    val response = withContext(Dispatchers.IO) { repository.getGameGiftList() }
    executeResponse(response, { (mGameList as MutableLiveData<Any?>).value = response.data }, { errMsg.value = response.message })
}
