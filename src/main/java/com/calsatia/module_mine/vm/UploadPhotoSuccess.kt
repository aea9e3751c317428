/*
 * Publishes a successful upload's data through mUploadPhotoSul, which is cast to MutableLiveData
 * so it can be written.
 */
package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.CommonResponse

internal class UploadPhotoSuccess(
    private val viewModel: MineViewModel,
    private val response: CommonResponse<*>
) {
    fun invokeSuspend() {
        (viewModel.mUploadPhotoSul as MutableLiveData<Any?>).value = response.data
    }
}
