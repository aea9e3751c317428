package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//头饰列表
suspend fun MineViewModel.headWearBean() {
    // The request stays on IO, then the coroutine resumes on its original dispatcher.
    val response = withContext(Dispatchers.IO) {
        repository.postHeadWear()
    }
    executeResponse(
        response,
        {
            (mHeadWearBean as MutableLiveData<Any?>).value = response.data
        },
        {
            errMsg.value = response.message
        }

    )
}
