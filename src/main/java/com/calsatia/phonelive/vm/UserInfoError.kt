package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.CommonResponse

class UserInfoError(private val viewModel: AppViewModel, private val response: CommonResponse<UserInfoBean>) {
    /**
     * Publishes the response's message, not its data, for the same response type UserInfoSuccess
     * handles.
     */
    operator fun invoke(){
       viewModel.errMsg.value = response.message
    }


}
