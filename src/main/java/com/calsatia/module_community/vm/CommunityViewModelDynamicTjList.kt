package com.calsatia.module_community.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Call from the main thread: LiveData.value throws elsewhere, and only the repository call is
 * moved to IO.
 */
suspend fun CommunityViewModel.dynamicTjList(map:Map<*,*>){
    val response = withContext(Dispatchers.IO){
        repository.postDynamicTjList(map)
    }
    executeResponse(
            response,
            {
                (mCommunityList as MutableLiveData<Any?>).value=response.data
            },
            {
                errMsg.value=response.message
            }
    )
}
