package com.calsatia.module_home.vm

import androidx.lifecycle.MutableLiveData

import com.lanterel.common_base.api.CommonResponse

/**
 * Must run on the main thread, and throws if mHomePageBean isn't MutableLiveData.
 */
fun HomeViewModel.showRoomListByMap(response: CommonResponse<*>){
    (mHomePageBean as MutableLiveData<Any?>).value = response.data
}
