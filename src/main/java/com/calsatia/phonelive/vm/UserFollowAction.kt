package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserFollowAction(
    private val viewModel: RoomViewModel,
    private val body: Map<*, *>?
) {

    suspend operator fun invoke() {
        // The follow request runs on IO; posting to mFollowSul or errMsg uses setValue, which
        // requires the caller's main-thread coroutine.
        val response = withContext(Dispatchers.IO) {
            viewModel.repository.postUserFollow(body)
        }
        executeResponse(response, {
            (viewModel.mFollowSul as MutableLiveData<Any?>).value = response.data
        }, {
            viewModel.errMsg.value = response.message
        })
    }
}
