package com.calsatia.module_community.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CommunityViewModel.communityReleaseDynamic(map: Map<String, Any?>) {
    // Only the repository call runs on Dispatchers.IO; the function resumes on the caller's
    // dispatcher afterward.
    val response = withContext(Dispatchers.IO) { repository.postCommunityReleaseDynamic(map) }
    executeResponse(response, { (mCommunityReleaseDynamicBean as MutableLiveData<Any?>).value = response.data }, { errMsg.value = response.message })
}
