package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PostGameP2Launch(
    private val model: GameViewModel,
    private val body: Map<String, Any>
) {
    // Requests on the IO dispatcher, then hands the response to the success or error handler.
    suspend operator fun invoke() {
        val response = withContext(Dispatchers.IO) {
            PostGameP2Response(model, body).invoke()
        }
        // This sits outside withContext, so the handlers run on the caller's dispatcher, not IO;
        // LiveData value writes need the main thread.
        executeResponse(
            response,
            { PostGameP2OnSuccess(model, response)() },
            { PostGameP2OnError(model, response)() },
        )
    }
}
