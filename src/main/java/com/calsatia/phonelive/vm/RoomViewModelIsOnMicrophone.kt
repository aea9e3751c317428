package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun RoomViewModel.isOnMicrophone(body: Map<String, Any>)  {
    launchGo(
        block = {
            val response = withContext(Dispatchers.IO) { repository.postOnMicrophone(body) }
            executeResponse(response, {
                mOnSeatBean.value = response.data
            }, {
                // This failure branch sets only errMsg with the response message; mOnSeatBean is
                // not touched here.
                errMsg.value = response.message
            })
        }
    )
}
