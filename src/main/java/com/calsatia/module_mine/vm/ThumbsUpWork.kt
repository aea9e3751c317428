/*
 * Posts a thumbs-up map through the repository on the IO dispatcher, then publishes the response
 * data or its message on the view model.
 */
package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ThumbsUpWork(
    private val viewModel: MineViewModel,
    private val map: Map<String, String>
) {
    suspend fun invokeSuspend() {
        val response = withContext(Dispatchers.IO) {
            viewModel.repository.postThumbsUp(map)
        }
        // The cast to MutableLiveData allows the write and throws ClassCastException if
        // mThumbsUpBean is another LiveData type.
        executeResponse(response, {
            (viewModel.mThumbsUpBean as MutableLiveData<Any?>).value = response.data
        }, {
            // The error branch reuses the shared errMsg.
            viewModel.errMsg.value = response.message
        })
    }
}
