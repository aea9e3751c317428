package com.calsatia.module_community.vm

import com.lanterel.common_base.api.CommonResponse

fun <T> CommunityViewModel.dynamicTopicOnError(response: CommonResponse<T>) {
    // Assigning LiveData.value is allowed only on the Android main thread.
    errMsg.value = response.message
}
