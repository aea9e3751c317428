package com.calsatia.module_community.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CommunityViewModel.communityItemList(map: Map<String, Any?>) {
    val response = withContext(Dispatchers.IO) { repository.postCommunityItemList(map) }
    // Setting LiveData.value needs the main thread, so it happens after withContext returns.
    executeResponse(response, { mCommunityItemListBean.value = response.data }, { errMsg.value = response.message })
}
