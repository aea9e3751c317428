package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MineViewModel.uploadPhoto(map: Map<String, Any>) {
    // The request runs on IO; the handlers below resume on the caller's dispatcher.
    val response = withContext(Dispatchers.IO){
        repository.postUploadPhoto(map)
    }
    executeResponse(
        response,
        { onUploadPhotoSuccess(response) },
        { onUploadPhotoFailure(response) }
    )
}
