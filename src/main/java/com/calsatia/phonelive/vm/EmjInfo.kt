package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//emoji
suspend fun RoomViewModel.emjInfo() {
    // Only the fetch runs on IO; both callbacks resume on the caller's thread.
    val emjInfo = withContext(Dispatchers.IO) {
        repository.getEmjInfo()
    }
    emjInfo.executeResponse({
        emjInfoSuccess(emjInfo)

    }, {
        errMsg.value = emjInfo.message
    })

}
