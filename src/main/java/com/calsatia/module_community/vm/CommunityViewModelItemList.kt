package com.calsatia.module_community.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 圈子-列表
 */

suspend fun CommunityViewModel.requestCommunityItemList(map: Map<String, Any>) {
    val response = withContext(Dispatchers.IO) {
        repository.postCommunityItemList(map)
    }

    executeResponse(response, {
        // Throws ClassCastException unless mCommunityBeanList is a MutableLiveData; the type of
        // response.data is never checked.
        @Suppress("UNCHECKED_CAST")
        (mCommunityBeanList as MutableLiveData<Any?>).value = response.data
    }, {
        errMsg.value = response.message
    })
}
