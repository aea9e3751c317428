package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LuckViewModel.postGuessAns(body: Map<String, Any>) {
    val response = withContext(Dispatchers.IO) { repository.postGuessAns(body) }
    // On success the data reaches mAnsBean through a MutableLiveData<Any?> cast; on failure only
    // errMsg is set.
    response.executeResponse({
        (mAnsBean as MutableLiveData<Any?>).value = response.data
    }, {
        errMsg.value = response.message
    })
}
