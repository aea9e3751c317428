package com.calsatia.module_home.vm

import androidx.lifecycle.MutableLiveData

import com.lanterel.common_base.api.CommonResponse

/**
 * Must run on the main thread, and throws if mSearchBean isn't MutableLiveData.
 */
fun HomeViewModel.showRoomSearchResult(response: CommonResponse<*>){
    (mSearchBean as MutableLiveData<Any?>).value = response.data
}
