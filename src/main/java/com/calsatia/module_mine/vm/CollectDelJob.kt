/*
 * Calls repository.postRoomCollect on the IO dispatcher, then executeResponse publishes either its
 * data or its message.
 */
package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MineViewModel.collectDelJob(map: Map<String, String>) {
    val executeResp = withContext(Dispatchers.IO) {
        repository.postRoomCollect(map)
    }
    // LiveData value setters need the main thread, so callers must run on it.
    executeResp.executeResponse({
        (mCollectDel as MutableLiveData<Any?>).value = executeResp.data
    }, {
        errMsg.value = executeResp.message
    })
}
