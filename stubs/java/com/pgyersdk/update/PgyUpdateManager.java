// Stand-in for the Pgyer update SDK (com.pgyersdk.update), not served by the registry. There is no update
// service here: register() reports checkUpdateFailed on the main thread, and downLoadApk reports
// downloadFailed to the registered DownloadFileListener.
package com.pgyersdk.update;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * The forced, retry and delete-old-APK settings are stored but nothing reads them, and downLoadApk
 * ignores its URL. The listener that register() puts in a static field stays there until the next
 * register() call.
 */
public class PgyUpdateManager {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static DownloadFileListener downloadFileListener;

    public static void downLoadApk(String downloadURL) {
        final DownloadFileListener listener = downloadFileListener;
        if (listener == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.downloadFailed();
            }
        });
    }

    /** Nothing is ever downloaded, so there is nothing to install. */
    public static void installApk(File file) {
    }

    public static class Builder {

        private boolean forced;
        private boolean userCanRetry;
        private boolean deleteHistoryApk;
        private UpdateManagerListener updateManagerListener;
        private DownloadFileListener downloadFileListener;

        public Builder setForced(boolean forced) {
            this.forced = forced;
            return this;
        }

        public Builder setUserCanRetry(boolean userCanRetry) {
            this.userCanRetry = userCanRetry;
            return this;
        }

        public Builder setDeleteHistroyApk(boolean deleteHistoryApk) {
            this.deleteHistoryApk = deleteHistoryApk;
            return this;
        }

        public Builder setUpdateManagerListener(UpdateManagerListener listener) {
            this.updateManagerListener = listener;
            return this;
        }

        public Builder setDownloadFileListener(DownloadFileListener listener) {
            this.downloadFileListener = listener;
            return this;
        }

        public void register() {
            PgyUpdateManager.downloadFileListener = downloadFileListener;
            final UpdateManagerListener listener = updateManagerListener;
            if (listener == null) return;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.checkUpdateFailed(new Exception("update service not available"));
                }
            });
        }
    }
}
