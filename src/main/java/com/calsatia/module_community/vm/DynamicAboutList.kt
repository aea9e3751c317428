package com.calsatia.module_community.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The map goes to the repository unchanged; no keys are added or checked here.
 */
internal suspend fun CommunityViewModel.dynamicAboutList(map: Map<String, Any?>) {
    val response = withContext(Dispatchers.IO) { repository.postDynamicAboutList(map) }
    executeResponse(response, { (mDynamicAboutListBean as MutableLiveData<Any?>).value = response.data }, { errMsg.value = response.message })
}
