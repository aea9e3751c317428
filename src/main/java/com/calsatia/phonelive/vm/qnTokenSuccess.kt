package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.CommonResponse

/**
 * The unchecked cast throws ClassCastException unless mQnToken is a MutableLiveData.
 */
fun RoomViewModel.qnTokenSuccess(response: CommonResponse<*>) {
    (mQnToken as MutableLiveData<Any?>).value = response.data
}
