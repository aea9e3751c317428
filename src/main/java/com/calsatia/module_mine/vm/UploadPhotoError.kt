/*
 * Copies the failed upload response's message into the view model's shared errMsg.
 */
package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.CommonResponse

internal class UploadPhotoError(
    private val viewModel: MineViewModel,
    private val response: CommonResponse<*>
) {
    fun invokeSuspend() {
        viewModel.errMsg.value = response.message
    }
}
