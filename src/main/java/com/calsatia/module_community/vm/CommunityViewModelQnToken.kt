package com.calsatia.module_community.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Request runs on IO; results are set back on the caller's context.
 */
internal suspend fun CommunityViewModel.qnToken() {
    val response = withContext(Dispatchers.IO) { repository.postQnToken() }
    executeResponse(response, {
        mQnToken.value = response.data
    }, {
        errMsg.value = response.message
    })
}
