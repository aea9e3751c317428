package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.CommonResponse

/**
 * Writes the same errMsg as microphoneAllError, so the latest failure's message wins.
 */
fun RoomViewModel.myMusicError(response: CommonResponse<*>) {
    errMsg.value = response.message
}
