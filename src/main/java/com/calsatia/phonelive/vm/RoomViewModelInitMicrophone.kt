package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun RoomViewModel.initMicrophone(body: Map<String, Any>) {
    // Only the repository call runs on Dispatchers.IO; withContext resumes in launchGo's context
    // before the values are assigned.
    launchGo(
        block = {
            val response = withContext(Dispatchers.IO) { repository.postMicrophone(body) }
            executeResponse(response, {
                mMicrophone.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    )
}
