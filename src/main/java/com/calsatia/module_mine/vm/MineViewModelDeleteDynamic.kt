package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun MineViewModel.deleteDynamic(map: Map<String, Any>) {
    viewModelScope.launch {
        // 在IO线程请求，挂起直到结果返回
        val response = withContext(Dispatchers.IO) {
            repository.postDeleteDynamic(map)
        }
        // This cast throws ClassCastException unless mDeleteDynamicBean holds a MutableLiveData
        // instance. Its element type is not checked at runtime.
        response.executeResponse(
            { (mDeleteDynamicBean as MutableLiveData<Any?>).value = response.data },
            { errMsg.value = response.message })
    }
}
