// Stand-in for the Qiniu upload SDK (com.qiniu.android.storage), whose cloud can't be reached here.
// put() does a real form upload to the host named by the Java system property "qiniu.up.host"
// (the app's AppConfig sets it from its settings file, e.g. "http://127.0.0.1:PORT/"): a multipart/form-data
// POST with the fields token, key and file, made with okhttp 3 on a background thread. The reply's status
// and JSON body come back through UpCompletionHandler.complete on the main thread.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager {

    public static final String HOST_PROPERTY = "qiniu.up.host";

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void put(final String filePath, final String key, final String token,
                    final UpCompletionHandler handler, UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(filePath, key, token, handler);
            }
        }, "qiniu-upload").start();
    }

    private static void upload(String filePath, final String key, String token, final UpCompletionHandler handler) {
        int status = -1;
        String error = null;
        JSONObject json = null;
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null || host.isEmpty()) {
            error = HOST_PROPERTY + " is not set";
        } else {
            if (!host.contains("://")) host = "http://" + host;
            File file = new File(filePath);
            try {
                RequestBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("token", token)
                        .addFormDataPart("key", key)
                        .addFormDataPart("file", file.getName(),
                                RequestBody.create(MediaType.parse("application/octet-stream"), file))
                        .build();
                Request request = new Request.Builder().url(host).post(body).build();
                try (Response response = CLIENT.newCall(request).execute()) {
                    status = response.code();
                    String text = response.body() != null ? response.body().string() : "";
                    try {
                        json = new JSONObject(text);
                        if (!response.isSuccessful()) error = json.optString("error", response.message());
                    } catch (JSONException e) {
                        error = "reply is not JSON: " + text;
                    }
                }
            } catch (IOException | RuntimeException e) {
                // no answer (connection refused, missing file, bad host): status -1 and no JSON
                status = -1;
                error = String.valueOf(e);
                json = null;
            }
        }
        final ResponseInfo info = new ResponseInfo(status, error);
        final JSONObject reply = json;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, reply);
            }
        });
    }
}
