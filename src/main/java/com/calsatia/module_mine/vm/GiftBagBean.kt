package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//礼物背包列表
suspend fun MineViewModel.giftBagBean() {
    val response = withContext(Dispatchers.IO) {
        repository.postHeadWear()
    }
    // Callbacks resume on the caller's dispatcher, and LiveData setValue requires the main thread.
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
