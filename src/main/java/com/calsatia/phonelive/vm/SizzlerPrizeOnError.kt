package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.CommonResponse

internal class SizzlerPrizeOnError (
    private val model: GameViewModel,
    private val response: CommonResponse<Any>
) {
    operator fun invoke() {
        // errMsg is shared with the other handlers, so the latest failure overwrites earlier
        // messages.
        model.errMsg.value = response.message
    }
}
