package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//获取礼物排行榜
suspend fun RoomViewModel.rankList(body: Map<String, Any>) {
    // Request runs on IO; the result handlers resume on the caller's context.
    val response = withContext(Dispatchers.IO) { requestRankList(body) }
    executeResponse(response, {
        rankListSuccess(response)
    }, {
        rankListFailure(response)
    })
}
