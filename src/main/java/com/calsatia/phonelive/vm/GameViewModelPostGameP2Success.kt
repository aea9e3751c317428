package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.CommonResponse

/**
 * Writes the same mPostGame as postGameGift2Body, so observers cannot tell which request
 * succeeded.
 */
internal suspend fun GameViewModel.postGameP2Success(response: CommonResponse<*>) {
    (mPostGame as MutableLiveData).value = response.data
}
