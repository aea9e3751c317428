package com.calsatia.module_community.vm

import com.lanterel.common_base.api.executeResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 关注用户
 */
fun CommunityViewModel.followDataBlock(map: Map<String, Any>) = launch {
    // The request runs on IO; handlers run after withContext returns to the launch dispatcher.
    val response = withContext(Dispatchers.IO) { followDataRequest(map) }
    executeResponse(response, { followDataOnSuccess(response) }, { followDataOnError(response) })
}
