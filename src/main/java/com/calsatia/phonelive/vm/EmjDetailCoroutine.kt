package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EmjDetailCoroutine(
    private val viewModel: RoomViewModel,
    private val body: Map<*, *>,
) {
    suspend fun run() {
        val response = withContext(Dispatchers.IO) {
            val repository = viewModel.repository
            repository.postEmjDetail(body)
        }
        executeResponse(response, {
            // Generics are erased, so the cast checks only MutableLiveData; a mismatched data type
            // fails later in an observer, not here.
            @Suppress("UNCHECKED_CAST")
            (viewModel.mEmjDetailBean as MutableLiveData<Any?>).value = response.data
        }, {
            viewModel.errMsg.value = response.message
        })
    }
}
