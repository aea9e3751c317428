/*
 * Requests recharge data on the IO dispatcher, then posts either the response data to
 * mRechargeBean or its message to errMsg.
 */
package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MineViewModel.rechargeBeanBody() {
    val response = withContext(Dispatchers.IO) {
        // Unlike the gift-bag call, this request sends no parameter map.
        repository.postRecharge()
    }
    executeResponse(
        response = response, success = {

            (mRechargeBean as MutableLiveData).value = response.data
        }, error = {

            errMsg.value = response.message
        }
    )
}
