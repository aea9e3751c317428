package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.CommonResponse

/**
 * 获取livedata数据 修改UI数据
 */
fun RoomViewModel.onSetMicrophoneSuccess(response: CommonResponse<Any>) {
    // Main-thread write; observers of setSeatSul receive the raw response data.
    setSeatSul.value = response.data
}
