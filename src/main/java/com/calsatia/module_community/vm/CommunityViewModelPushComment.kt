package com.calsatia.module_community.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CommunityViewModel.pushComment(map: Map<String, Any>) {
    val response = withContext(Dispatchers.IO) { repository.postPushComment(map) }
    // The cast exposes the setter, and data of any type, even null, is published as is.
    executeResponse(response, { (mCommentBean as MutableLiveData<Any?>).value = response.data }, { errMsg.value = response.message })
}
