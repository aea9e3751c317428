package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.CommonResponse

/**
 * Null data reaches observers unchanged; must be called on the main thread.
 */
suspend fun RoomViewModel.initMicrophoneSuccess(initSeatBean: CommonResponse<Any?>) {
    (mInitSeatBean as MutableLiveData).value = initSeatBean.data
}
