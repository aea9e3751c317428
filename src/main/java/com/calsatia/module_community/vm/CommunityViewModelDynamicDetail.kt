package com.calsatia.module_community.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 圈子-动态详情
 */
 suspend fun CommunityViewModel.requestCommunityDynamicDetail(body: Map<String, Any>) {
    // The repository call runs on the IO dispatcher, and the callbacks below resume on the
    // caller's context.
    val response = withContext(Dispatchers.IO) {
        repository.postCommunityDynamicDetail(body)
    }

    executeResponse(response, {
            onCommunityDynamicDetailSuccess(response)
    }, {
            onCommunityDynamicDetailError(response)
    })
}
