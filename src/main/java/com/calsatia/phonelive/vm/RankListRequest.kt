package com.calsatia.phonelive.vm

//获取礼物排行榜
suspend fun RoomViewModel.requestRankList(body: Map<String, Any>) = repository.postRankList(body)
