package com.calsatia.module_home.vm

import com.lanterel.common_base.api.CommonResponse

fun HomeViewModel.showRoomListErrorByCategory(response: CommonResponse<*>) {
    // Overwrites errMsg, which the map and search error handlers also write.
    errMsg.value = response.message
}
