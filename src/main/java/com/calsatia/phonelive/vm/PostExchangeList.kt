package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only the repository call runs on IO; LiveData values are set after returning to the caller's
 * dispatcher.
 */
internal suspend fun LuckViewModel.postExchangeList() {
    val response = withContext(Dispatchers.IO) { repository.postExchangeList() }
    response.executeResponse({
        mExchangeListBean.value = response.data
    }, {
        errMsg.value = response.message
    })
}
