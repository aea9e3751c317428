package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.CommonResponse

/**
 * Shares errMsg with myMusicError, so observers cannot tell which request failed.
 */
fun RoomViewModel.microphoneAllError(response: CommonResponse<*>) {
    errMsg.value = response.message
}
