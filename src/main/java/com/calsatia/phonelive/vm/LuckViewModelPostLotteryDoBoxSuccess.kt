package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.CommonResponse

/**
 * Replaces mLuckMBoxBean's value with the response data, whatever it holds.
 */
internal fun LuckViewModel.postLotteryDoBoxSuccess(response: CommonResponse<LuckMBoxBean>) {
    mLuckMBoxBean.value = response.data
}
