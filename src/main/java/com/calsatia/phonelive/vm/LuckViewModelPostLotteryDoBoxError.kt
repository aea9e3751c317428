package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.CommonResponse

/**
 * Only the message is read, so a null payload needs no check.
 */
internal fun LuckViewModel.postLotteryDoBoxError(response: CommonResponse<LuckMBoxBean?>) {
    errMsg.value = response.message
}
