package com.calsatia.module_community.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 圈子-动态编辑数据
 */
 suspend fun CommunityViewModel.requestCommunityDynamicEditBean(map: Map<String, Any>) {
    // Only the repository call moves to IO. Setting value below needs the main thread, so callers
    // must start this there.
    val response = withContext(Dispatchers.IO) {
        repository.postCommunityDynamicEditBean(map)
    }

    executeResponse(response, {
        @Suppress("UNCHECKED_CAST")
        (mDynamicTagBean as MutableLiveData<Any?>).value = response.data
    }, {
        errMsg.value = response.message
    })
}
