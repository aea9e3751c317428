package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData

import com.lanterel.common_base.api.executeResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Posts the seat-up info on the IO dispatcher, then publishes the data or the error message.
 */
class SeatUpInfoCoroutine(
    private val viewModel: AppViewModel,
    private val map: MutableMap<String, Any>
) {
    suspend fun run() {
        val response = withContext(Dispatchers.IO) {
            viewModel.repository.postSeatUpInfo(map)
        }
        // Runs after withContext returns to the caller's dispatcher, so run() must be called on
        // the main thread for this LiveData value write.
        executeResponse(response, {
            (viewModel.roomMaiAboutBean as MutableLiveData).value = response.data
        }, {
            viewModel.errMsg.value = response.message
        })
    }
}
