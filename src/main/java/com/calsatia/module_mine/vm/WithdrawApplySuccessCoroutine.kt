/*
 * Publishes the withdraw response's data on mWithdrawApply. The cast to MutableLiveData<Any?> lets
 * data of unknown type be assigned without a generic check.
 */
package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData

import com.lanterel.common_base.api.CommonResponse

internal class WithdrawApplySuccessCoroutine(
    private val viewModel: MineViewModel,
    private val response: CommonResponse<*>,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        (viewModel.mWithdrawApply as MutableLiveData<Any?>).value =
            response.data
    }

}
