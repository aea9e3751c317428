package com.calsatia.module_community.vm

import androidx.lifecycle.MutableLiveData

import com.lanterel.common_base.api.CommonResponse

/**
 * The cast throws if mFollowDataBean is not a MutableLiveData; T itself goes unchecked.
 */
@Suppress("UNCHECKED_CAST")
fun <T> CommunityViewModel.followDataOnSuccess(response: CommonResponse<T>) {
    (mFollowDataBean as MutableLiveData<T>).value = response.data
}
