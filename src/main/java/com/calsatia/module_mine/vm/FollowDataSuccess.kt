/*
 * Publishes a successful response's payload through the view model's follow-data LiveData.
 */
package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.CommonResponse

/**
 * Setting value directly requires the main thread; a null payload is published unchanged.
 */
fun MineViewModel.onFollowDataSuccess(response: CommonResponse<*>) {
    (mFollowDataBean as MutableLiveData<Any?>).value = response.data
}
