package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LuckViewModel.postGuessAnsGet(body: Map<String, Any>) {
    // This uses the same repository.postGuessAns call as postGuessAns, but the result goes to
    // mAnsGetBean, not mAnsBean.
    val response = withContext(Dispatchers.IO) { repository.postGuessAns(body) }
    response.executeResponse({
        (mAnsGetBean as MutableLiveData<Any?>).value = response.data
    }, {
        errMsg.value = response.message
    })
}
