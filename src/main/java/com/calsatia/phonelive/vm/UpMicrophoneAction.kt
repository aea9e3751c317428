package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpMicrophoneAction(
    private val viewModel: RoomViewModel,
    private val body: Map<*, *>?
) {

    suspend operator fun invoke() {
        // Only the request runs on the IO dispatcher; the LiveData value is set after returning,
        // so invoke must run on the main thread.
        val response = withContext(Dispatchers.IO) {
            viewModel.repository.postUpMicrophone(body)
        }
        executeResponse(response, {
            (viewModel.upSeatSul as MutableLiveData<Any?>).value = response.data
        }, {
            viewModel.errMsg.value = response.message
        })
    }
}
