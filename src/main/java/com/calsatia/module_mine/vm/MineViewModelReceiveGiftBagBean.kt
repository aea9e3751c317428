/*
 * Sends the caller's map as a gift-bag request on the IO dispatcher, then hands the response to
 * executeResponse, which publishes either its data or its message.
 */
package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MineViewModel.receiveGiftBagBeanBody(map: Map<String, String>) {
    val response = withContext(Dispatchers.IO) {
        repository.postReceiveGiftBag(map)
    }
    // Runs after withContext returns to the caller's dispatcher; LiveData.setValue must run on the
    // main thread.
    executeResponse(
        response = response, success = {

            (mReceiveGiftBagBean as MutableLiveData).value = response.data
        }, error = {

            errMsg.value = response.message
        }
    )
}
