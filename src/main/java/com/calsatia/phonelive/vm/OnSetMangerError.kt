package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.CommonResponse

/**
 * 获取livedata数据 修改UI数据
 */
fun RoomViewModel.onSetMangerError(response: CommonResponse<Any>) {
    // errMsg is shared by several requests; the latest failure overwrites it.
    errMsg.value = response.message
}
