package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.CommonResponse

internal class EmjInfoSuccess(
    private val viewModel: RoomViewModel,
    private val response: CommonResponse<*>,
) {
    fun invoke() {
        // Sets value directly, so invoke must be called on the main thread.
        @Suppress("UNCHECKED_CAST")
        (viewModel.emjList as MutableLiveData<Any?>).value = response.data
    }
}
