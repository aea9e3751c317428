/*
 * Error branch of the withdraw flow: copies the response's message into the view model's errMsg.
 */
package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.CommonResponse

internal class WithdrawApplyErrorCoroutine(
    private val viewModel: MineViewModel,
    private val response: CommonResponse<*>,
) {
    suspend operator fun invoke() {
        viewModel.errMsg.value = response.message
    }

}
