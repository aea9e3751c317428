package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DownMicrophoneCoroutine(
    private val viewModel: RoomViewModel,
    private val body: Map<*, *>,
) {
    suspend fun run() {
        val response = withContext(Dispatchers.IO) {
            val repository = viewModel.repository
            repository.postDownMicrophone(body)
        }
        // Runs after withContext returns to the caller's dispatcher; LiveData.value may only be
        // set on the main thread, so call run from a main-thread coroutine.
        executeResponse(response, {
            @Suppress("UNCHECKED_CAST")
            (viewModel.downSeatSul as MutableLiveData<Any?>).value = response.data
        }, {
            viewModel.errMsg.value = response.message
        })
    }
}
