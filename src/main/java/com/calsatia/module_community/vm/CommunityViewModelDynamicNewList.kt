package com.calsatia.module_community.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CommunityViewModel.dynamicNewList(map:Map<*,*>){
    // Only the request runs on IO; the value writes below resume on the caller's thread, which
    // LiveData requires be main.
    val response = withContext(Dispatchers.IO){
        repository.postDynamicNewList(map)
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
