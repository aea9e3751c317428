/*
 * Runs the SMS request on the IO dispatcher, then gives the response to executeResponse with two
 * handlers: one publishes the response's data, the other its message.
 */
package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.executeResponse

internal class UserSendSmsCoroutine(
    private val viewModel: MineViewModel,
    private val map: Map<String, String>
) {
    suspend operator fun invoke() {
        val response = UserSendSmsRequestCoroutine(viewModel, map).invoke()
        executeResponse(
            response,
            { UserSendSmsSuccessCoroutine(viewModel, response).invoke() },
            { UserSendSmsErrorCoroutine(viewModel, response).invoke() })
    }

}
