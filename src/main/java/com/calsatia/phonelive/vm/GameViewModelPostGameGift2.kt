package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GameViewModel.postGameGift2Body(body: Map<String, Any>) {
    val response = withContext(Dispatchers.IO) { repository.postGameGift2(body) }
    // Failures go to mGamePListErr, not errMsg, so observers of that LiveData also see gift
    // errors.
    executeResponse(response, { (mPostGame as MutableLiveData).value = response.data },
        { mGamePListErr.value = response.message })
}
