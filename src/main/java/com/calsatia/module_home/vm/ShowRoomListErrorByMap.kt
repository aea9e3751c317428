package com.calsatia.module_home.vm

import com.lanterel.common_base.api.CommonResponse

fun HomeViewModel.showRoomListErrorByMap(response: CommonResponse<*>){
    // Shares errMsg with the other error handlers, so the latest failure overwrites earlier ones.
    errMsg.value = response.message
}
