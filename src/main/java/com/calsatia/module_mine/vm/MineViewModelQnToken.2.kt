package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MineViewModel.qnTokenBody() {
    // The request runs on IO; both handlers run back on the calling coroutine's dispatcher.
    val response = withContext(Dispatchers.IO) { qnTokenResponse(this@qnTokenBody) }
    executeResponse(
        response = response,
        success = { qnTokenSuccess(response) },
        error = { qnTokenFailure(response) },
    )
}
