// Stand-in for the Qiniu upload SDK's completion callback (com.qiniu.android.storage); see UploadManager.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {

    /** Called on the main thread; response is the server's JSON reply, or null when there is none. */
    void complete(String key, ResponseInfo info, JSONObject response);
}
