/*
 * Runs the withdraw request on the IO dispatcher, then gives the response to executeResponse with
 * two handlers: one publishes the response's data, the other its message.
 */
package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.executeResponse

internal class WithdrawApplyCoroutine(
    private val viewModel: MineViewModel,
    private val map: Map<String, String>
) {
    suspend operator fun invoke() {
        val response = WithdrawApplyRequestCoroutine(viewModel, map).invoke()
        executeResponse(
            response,
            { WithdrawApplySuccessCoroutine(viewModel, response).invoke() },
            { WithdrawApplyErrorCoroutine(viewModel, response).invoke() })
    }

}
