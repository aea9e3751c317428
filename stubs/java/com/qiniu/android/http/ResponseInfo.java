// Stand-in for the Qiniu upload SDK's result (com.qiniu.android.http); see UploadManager.
package com.qiniu.android.http;

public class ResponseInfo {

    /** The HTTP status, or -1 when the upload could not be made (no host, IO error). */
    public final int statusCode;
    /** Why the upload failed, or null. */
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    /** True for an HTTP 200 answer with a JSON body. */
    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", error=" + error + "}";
    }
}
