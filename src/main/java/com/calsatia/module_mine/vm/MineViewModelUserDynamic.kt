package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MineViewModel.userDynamic(map: Map<String, Any>) {
    val response = withContext(Dispatchers.IO){
        repository.postUserDynamic(map)
    }
    // Setting LiveData.value needs the main thread, so call this from a main-thread coroutine.
    executeResponse(
        response,
        { (mCommunityCommentBean as MutableLiveData).value = response.data },
        { errMsg.value = response.message }
    )
}
