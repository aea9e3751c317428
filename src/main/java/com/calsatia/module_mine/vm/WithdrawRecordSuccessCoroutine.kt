/*
 * Publishes a withdraw record response's data on mWithdrawRecordBean. The cast to
 * MutableLiveData<Any?> lets data of unknown type be assigned unchecked.
 */
package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData

import com.lanterel.common_base.api.CommonResponse

internal class WithdrawRecordSuccessCoroutine(
    private val viewModel: MineViewModel,
    private val response: CommonResponse<*>,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        (viewModel.mWithdrawRecordBean as MutableLiveData<Any?>).value =
            response.data
    }

}
