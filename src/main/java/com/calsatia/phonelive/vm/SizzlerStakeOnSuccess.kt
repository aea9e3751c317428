package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.CommonResponse

internal class SizzlerStakeOnSuccess (
    private val model: GameViewModel,
    private val response: CommonResponse<Any>
) {
    /**
     * The cast requires mSizzlerStake to be a MutableLiveData instance, otherwise it throws
     * ClassCastException.
     */
    operator fun invoke() {
        (model.mSizzlerStake as MutableLiveData).value = response.data
    }
}
