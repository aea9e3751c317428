package com.calsatia.module_community.vm

import androidx.lifecycle.MutableLiveData

import com.lanterel.common_base.api.CommonResponse

/**
 * T is erased, so a wrong payload type reaches mInteractListBean observers without failing here.
 */
@Suppress("UNCHECKED_CAST")
fun <T> CommunityViewModel.interactListOnSuccess(response: CommonResponse<T>) {
    (mInteractListBean as MutableLiveData<T>).value = response.data
}
