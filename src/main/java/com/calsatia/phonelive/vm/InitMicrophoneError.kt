package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.CommonResponse

suspend fun RoomViewModel.initMicrophoneError(initSeatBean: CommonResponse<Any?>) {
    // Only the message is forwarded; setting value requires the main thread.
    errMsg.value = initSeatBean.message
}
