package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MineViewModel.setPayPassword(map: Map<String,Any>) {
    val response = withContext(Dispatchers.IO) { repository.postSetPayPassword(map) }
    // The result goes to mComBean or errMsg via setValue, so call this from the main thread.
    executeResponse(response, { (mComBean as MutableLiveData).value = response.data }, { errMsg.value = response.message })
}
