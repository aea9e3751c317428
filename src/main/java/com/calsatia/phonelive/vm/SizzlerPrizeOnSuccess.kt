package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.CommonResponse

internal class SizzlerPrizeOnSuccess (
    private val model: GameViewModel,
    private val response: CommonResponse<Any>
) {
    /**
     * The cast requires mSizzlerPrize to be a MutableLiveData instance, otherwise it throws
     * ClassCastException.
     */
    operator fun invoke() {
        (model.mSizzlerPrize as MutableLiveData).value = response.data
    }
}
