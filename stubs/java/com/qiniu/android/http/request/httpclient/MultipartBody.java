// Stand-in for the Qiniu SDK's MultipartBody (com.qiniu.android.http.request.httpclient): CommunitySendActivity
// imports it only to type a field (MultipartBody.Part) that is never assigned, so both classes are empty.
package com.qiniu.android.http.request.httpclient;

public final class MultipartBody {

    private MultipartBody() {
    }

    public static final class Part {
        private Part() {
        }
    }
}
