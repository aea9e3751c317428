package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MineViewModel.userHome(map: Map<String, Any>) {
    val response = withContext(Dispatchers.IO){
        repository.postUserHome(map)
    }
    // The cast throws ClassCastException unless mUserHomeBean actually holds a MutableLiveData.
    executeResponse(
        response,
        { (mUserHomeBean as MutableLiveData).value = response.data },
        { errMsg.value = response.message }
    )
}
