package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.CommonResponse

//获取礼物排行榜
fun RoomViewModel.rankListSuccess(response: CommonResponse) {
    // Success stores response data as-is; the message is not used here.
    mRankInfoBean.value = response.data
}
