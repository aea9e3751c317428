package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.CommonResponse

//获取礼物排行榜
fun RoomViewModel.rankListFailure(response: CommonResponse) {
    // Failure only publishes the message; mRankInfoBean keeps its previous value.
    errMsg.value = response.message
}
