package com.calsatia.module_home.vm

import com.lanterel.common_base.api.CommonResponse

fun HomeViewModel.showRoomSearchError(response: CommonResponse<*>){
    // Writes the shared errMsg, so observers see search and room-list failures alike.
    errMsg.value = response.message
}
