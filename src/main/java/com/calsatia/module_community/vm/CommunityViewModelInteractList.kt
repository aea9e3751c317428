package com.calsatia.module_community.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CommunityViewModel.interactList(map: Map<String, Any>) {
    // Only the request runs on IO; callers must be on main, because the callbacks set
    // LiveData.value.
    val response = withContext(Dispatchers.IO) { repository.postInteractList(map) }
    executeResponse(response, { handleInteractListSuccess(response) }, { errMsg.value = response.message })
}
