package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.CommonResponse

/**
 * 获取livedata数据 修改UI数据
 */
fun RoomViewModel.onSetMicrophoneError(response: CommonResponse<Any>) {
    // Writes the shared errMsg; must run on the main thread.
    errMsg.value = response.message
}
