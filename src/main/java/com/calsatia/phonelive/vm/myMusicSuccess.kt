package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.CommonResponse

/**
 * Overwrites mMusicInfo with setValue, which is only valid on the main thread.
 */
fun RoomViewModel.myMusicSuccess(response: CommonResponse<*>) {
    (mMusicInfo as MutableLiveData<Any?>).value = response.data
}
