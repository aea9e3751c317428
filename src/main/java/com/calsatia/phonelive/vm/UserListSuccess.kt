package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.CommonResponse

class UserListSuccess(
    private val viewModel: RoomViewModel,
    private val response: CommonResponse<*>
) {

    /**
     * Uses setValue directly, so this must be called on the main thread.
     */
    operator fun invoke() {
        (viewModel.mUserList as MutableLiveData<Any?>).value = response.data
    }
}
