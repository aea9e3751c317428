package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//礼物
suspend fun RoomViewModel.giftInfo() {
    val roomGiftIfo = withContext(Dispatchers.IO) {
        repository.getGiftInfo()
    }
    // Callbacks run on the caller's dispatcher, and setting a LiveData value requires the main
    // thread.
    roomGiftIfo.executeResponse({
        (roomGiftInfo as MutableLiveData).value = roomGiftIfo.data
    }, {
        errMsg.value = roomGiftIfo.message
    })

}
