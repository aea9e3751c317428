/*
 * Calls the repository's postWithdrawApply with the given map on Dispatchers.IO, suspends until it
 * returns, and hands back its response.
 */
package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.CommonResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class WithdrawApplyRequestCoroutine(
    private val viewModel: MineViewModel,
    private val map: Map<String, String>
) {
    suspend operator fun invoke(): CommonResponse<*> {
        return withContext(Dispatchers.IO) {
            viewModel.repository.postWithdrawApply(map)
        }
    }

}
