package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.CommonResponse

/**
 * Reports into mGamePListErr, the same LiveData that postGameGift2Body failures use.
 */
internal suspend fun GameViewModel.postGameP2Error(response: CommonResponse<*>) {
    mGamePListErr.value = response.message
}
