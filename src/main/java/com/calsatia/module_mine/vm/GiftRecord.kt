package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MineViewModel.giftRecord(map: MutableMap<String, Any>) {
    val response = withContext(Dispatchers.IO) {
        repository.postGiftRecord(map)
    }
    // Call from the main thread, because both callbacks use LiveData setValue.
    executeResponse(
        response,
        {
            (mGiftRecordBean as MutableLiveData<Any?>).value = response.data
        },
        {
            // This failure branch leaves mGiftRecordBean untouched.
            errMsg.value = response.message
        }
    )
}
