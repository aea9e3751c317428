package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun RoomViewModel.libMusic(body: Map<String, Any>) {
    launchGo(
        block = {
            val response = withContext(Dispatchers.IO) { repository.postLibMusic(body) }
            executeResponse(response, {
                mMusicInfo.value = response.data
            }, {
                // errMsg is shared with the other room calls, so its value alone doesn't show
                // which request failed.
                errMsg.value = response.message
            })
        })
}
