package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.CommonResponse

//刷新送礼物页礼物金币显示
fun RoomViewModel.refreshGiftInfoSuccess(response: CommonResponse) {
    // Success stores response data as-is; the failure path leaves it untouched.
    roomRefreshGiftInfo.value = response.data
}
