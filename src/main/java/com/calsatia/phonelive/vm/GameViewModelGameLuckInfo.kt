package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Call from a main-thread coroutine; the LiveData.setValue calls below throw on other threads.
 */
suspend fun GameViewModel.gameLuckInfo() {
    val response = withContext(Dispatchers.IO) { repository.postGameLuckInfo() }
    executeResponse(response, { (mGameLuckBean as MutableLiveData<Any?>).value = response.data }, { errMsg.value = response.message})
}
