package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.CommonResponse

//七牛token
fun RoomViewModel.qnTokenFailure(response: CommonResponse) {
    // Failure path exposes only the response message; response data is ignored.
    errMsg.value = response.message
}
