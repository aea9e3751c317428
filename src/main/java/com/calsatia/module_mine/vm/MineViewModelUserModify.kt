package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MineViewModel.userModify(map: Map<*, *>) {
    val response = withContext(Dispatchers.IO) {
        repository.postUserModify(map)
    }
    // This runs after withContext returns, on the caller's dispatcher again, so both value
    // assignments happen there.
    executeResponse(
        response,
        { mModifyBean.value = response.data },
        { errMsg.value = response.message }
    )
}
