package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MineViewModel.myDiamond(
    map: Map<String, Any>
) {
    // Only the request runs on IO; results are assigned back on the caller's dispatcher.
    withContext(Dispatchers.IO) { repository.postMyDiamond(map) }.let {
        executeResponse(
            response = it,
            success = {
                mMyDiamond.value = it.data
            },
            error = { errMsg.value = it.message })
    }
}
