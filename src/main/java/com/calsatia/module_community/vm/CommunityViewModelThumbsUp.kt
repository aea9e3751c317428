package com.calsatia.module_community.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CommunityViewModel.thumbsUp(map: Map<String, Any>) {
    // Only the request runs on IO; callbacks below run on the caller's context.
    val response = withContext(Dispatchers.IO) { repository.postThumbsUp(map) }
    executeResponse(response, {
        mThumbsUpBean.value = response.data
    }, {
        errMsg.value = response.message
    })
}
