package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspends until the repository call completes on the IO dispatcher, keeping the request off the
 * caller's thread.
 */
suspend fun MineViewModel.userHome(map: Map<*, *>) {
    val response = withContext(Dispatchers.IO) {
        repository.postUserHome(map)
    }
    executeResponse(
        response,
        { onSuccess(response) },
        { onError(response) }
    )
}
