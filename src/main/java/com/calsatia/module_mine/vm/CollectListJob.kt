/*
 * Loads via repository.postCollectList on IO, then executeResponse sends the data to mCollectList
 * or the message to errMsg.
 */
package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MineViewModel.collectListJob(map: Map<String, String>) {
    val executeResp = withContext(Dispatchers.IO) {
        repository.postCollectList(map)
    }
    // withContext returns to the caller's dispatcher, which must be main for these value writes.
    executeResp.executeResponse({
        (mCollectList as MutableLiveData<Any?>).value = executeResp.data
    }, {
        errMsg.value = executeResp.message
    })
}
