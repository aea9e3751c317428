/*
 * Publishes the SMS response's data on mUserSendSms. The cast to MutableLiveData<Any?> lets data
 * of unknown type be assigned without a generic check.
 */
package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData

import com.lanterel.common_base.api.CommonResponse

internal class UserSendSmsSuccessCoroutine(
    private val viewModel: MineViewModel,
    private val response: CommonResponse<*>,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        (viewModel.mUserSendSms as MutableLiveData<Any?>).value =
            response.data

    }

}
