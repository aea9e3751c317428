package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MineViewModel.setHeadWear(map: Map<String, Any>) {
    val response = withContext(Dispatchers.IO) { repository.postSetHeadWear(map) }
    // Both callbacks assign LiveData.value directly, so this must be called on the main thread.
    executeResponse(response, { (mSetHeadwearBean as MutableLiveData).value = response.data }, { errMsg.value = response.message })
}
