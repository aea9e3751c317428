package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// api客户端支付宝充值
fun MineViewModel.doRechargeAlipay(map: Map<String, Any>) {
    // The request is cancelled when the ViewModel is cleared, so neither LiveData is written after
    // that point.
    viewModelScope.launch {
        // 在IO线程请求，挂起直到结果返回
        val response =withContext(Dispatchers.IO) {
            repository.postDoRechargeAlipay(map)
        }
        response.executeResponse(
            { (mDoRechargeAlipayBean as MutableLiveData<Any?>).value = response.data },
            { errMsg.value = response.message })
    }
}
