package com.calsatia.module_community.vm

import com.lanterel.common_base.api.executeResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取帖子标签
 */
fun CommunityViewModel.dynamicTopicBlock() = launch {
    // withContext returns to the launch dispatcher, so both handlers run after IO finishes.
    val response = withContext(Dispatchers.IO) { dynamicTopicRequest() }
    executeResponse(response,{dynamicTopicOnSuccess(response)} ,{dynamicTopicOnError(response)})
}
