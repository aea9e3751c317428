package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun MineViewModel.exchangeValue(map: Map<String, Any>) {
    viewModelScope.launch {
        // The network call stays off the main thread; both callbacks then run back on
        // viewModelScope's main dispatcher before writing LiveData.
        val response = withContext(Dispatchers.IO) {
            repository.postExchangeValue(map)
        }
        executeResponse(response, {
            (mExchangeValueBean as MutableLiveData<Any?>).value = response.data
        }, {
            errMsg.value = response.message
        })
    }
}
