package com.calsatia.module_community.vm

import androidx.lifecycle.MutableLiveData

import com.lanterel.common_base.api.CommonResponse

/**
 * T is erased, so a mismatched payload passes this cast and fails later in observers.
 */
@Suppress("UNCHECKED_CAST")
fun <T> CommunityViewModel.dynamicTopicOnSuccess(response: CommonResponse<T>) {
    (mCommunityTopic as MutableLiveData<T>).value = response.data
}
