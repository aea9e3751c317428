package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GameViewModel.getGamePListBody() {
    // Only the repository call runs on IO; the LiveData writes resume on the caller's dispatcher.
    val response = withContext(Dispatchers.IO) { repository.getGamePList() }
    executeResponse(response, { (mGameList as MutableLiveData).value = response.data }, { errMsg.value = response.message })
}
