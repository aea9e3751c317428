/*
 * Publishes a response's data through mDelPhotoSul, cast to MutableLiveData; main thread only.
 */
package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.CommonResponse

fun MineViewModel.delPhotoSuccess(result: CommonResponse<Any>) {
    (mDelPhotoSul as MutableLiveData<Any?>).value = result.data
}
