package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AppViewModel.seatStatusInfoRequest(uid: String) {
    val response = withContext(Dispatchers.IO) {
        repository.postSeatStatusInfo(uid)
    }
    // On success, the possibly null response.data is stored. The cast throws unless seatStatusBean
    // is a MutableLiveData.
    response.executeResponse({
        (seatStatusBean as MutableLiveData<List<SeatStatusBean>?>).value = response.data
    }, {
        errMsg.value = response.message
    })
}
