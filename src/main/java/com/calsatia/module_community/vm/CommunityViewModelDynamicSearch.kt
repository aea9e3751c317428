package com.calsatia.module_community.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Writes the same mCommunityList as the new and Tj lists, so the last request to finish replaces
 * the shown data.
 */
suspend fun CommunityViewModel.dynamicSearch(map:Map<*,*>){
    val response =  withContext(Dispatchers.IO){
        repository.postDynamicSearch(map)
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
