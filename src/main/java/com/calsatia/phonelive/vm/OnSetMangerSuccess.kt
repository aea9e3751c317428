package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.CommonResponse

/**
 * 获取livedata数据 修改UI数据
 */
fun RoomViewModel.onSetMangerSuccess(response: CommonResponse<Any>) {
    // Assigning value must happen on the main thread, unlike postValue.
    mSetManger.value = response.data
}
