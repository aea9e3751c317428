package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.CommonResponse

/**
 * Uses setValue, so it must be called on the main thread.
 */
fun RoomViewModel.microphoneAllSeatSuccess(response: CommonResponse<*>) {
    (mSeatAllBean as MutableLiveData<Any?>).value = response.data
}
