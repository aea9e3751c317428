/*
 * Wraps a Qiniu file upload in a suspending call that yields a QnUpLoad on success and throws
 * otherwise.
 */
package com.lanterel.common_base.api

import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.lanterel.common_base.model.QnUpLoad
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class UpLoadRepository: BaseRepository() {
    suspend fun upLoad(path: String, key: String, token: String) = suspendCoroutine<QnUpLoad> {
        val upCompletionHandler = UpCompletionHandler { key, info, response ->
            if (info.isOK) {
                it.resume(QnUpLoad(key, info, response))
            } else {
                // The failure message is the response text when there is one, otherwise the upload
                // info's description.
                it.resumeWithException(Exception(response?.toString() ?: info.toString()))
            }
        }

        // Null options means defaults; put returns at once and the handler resumes the suspended
        // caller later.
        UploadManager().put(path, key, token, upCompletionHandler, null)
    }


}
