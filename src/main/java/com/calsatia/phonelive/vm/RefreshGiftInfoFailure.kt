package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.CommonResponse

//刷新送礼物页礼物金币显示
fun RoomViewModel.refreshGiftInfoFailure(response: CommonResponse) {
    // Failure only sets the message; roomRefreshGiftInfo keeps its last value.
    errMsg.value = response.message
}
