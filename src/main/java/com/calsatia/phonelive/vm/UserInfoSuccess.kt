package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData

import com.lanterel.common_base.api.CommonResponse

class UserInfoSuccess(
    private val viewModel: AppViewModel,
    private val response: CommonResponse<UserInfoBean>
) {

    /**
     * Writes through the synchronous value setter, so invoke only on the main thread.
     */
    operator fun invoke(){
        (viewModel.userInfoBean as MutableLiveData).value = response.data

    }

}
