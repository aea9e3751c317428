package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun MineViewModel.exchangeRecord(map: Map<String, Any>) {
    viewModelScope.launch {
        // The request runs on the IO pool; code after withContext resumes on the main thread,
        // where LiveData.value may be set.
        val response = withContext(Dispatchers.IO) {
            repository.postExchangeRecord(map)
        }
        executeResponse(response, {
            (mExchangeRecordBean as MutableLiveData<Any?>).value = response.data
        }, {
            errMsg.value = response.message
        })
    }
}
