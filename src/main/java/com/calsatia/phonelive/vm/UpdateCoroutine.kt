package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData

import com.lanterel.common_base.api.executeResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Posts the update request on the IO dispatcher, then publishes the data or the error message.
 */
class UpdateCoroutine(
    private val viewModel: AppViewModel,
    private val body: MutableMap<String, Any>
) {
    suspend fun run() {
        val response = withContext(Dispatchers.IO) {
            viewModel.repository.postUpdate(body)
        }

        // Back on the calling dispatcher here, so the MutableLiveData value setter below requires
        // run() to start from the main thread.
        executeResponse(response, {
            (viewModel.mUpDateBean as MutableLiveData).value = response.data
        }, {
            viewModel.errMsg.value = response.message
        })
    }
}
