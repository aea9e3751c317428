/*
 * Sends the body map to the repository's microphone endpoint on the IO dispatcher, then passes the
 * response to tests on success or to errMsg otherwise.
 */
package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.executeResponse
import com.lanterel.common_base.utils.log.ZLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TestsWork(
    private val viewModel: MineViewModel,
    private val body: Map<String, String>
) {
    suspend fun invokeSuspend() {
        // The body is logged before the request, inside the IO block.
        val response = withContext(Dispatchers.IO) {
            ZLogger.e(body)
            ZLogger.e("---12121->")
            viewModel.repository.postMicrophone(body)
        }
        // withContext has already returned, so both branches run on the caller's dispatcher.
        executeResponse(
            response,
            { viewModel.tests(response) },
            { viewModel.errMsg.value = response.message })
    }
}
