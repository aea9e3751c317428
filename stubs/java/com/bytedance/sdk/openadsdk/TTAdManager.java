// Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk), not served by the registry. There is no ad
// service: the TTAdNative it creates loads a reward video that shows nothing and, once shown, reports itself
// watched to the end and the reward verified, then closed, on the main thread.
// The project's missing TTAdManagerHolder.get() can simply return one `TTAdManager()`.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {

    /** A reward video with nothing to show: showing it reports it watched and closed. */
    private static class WatchedVideo implements TTRewardVideoAd {
        private TTRewardVideoAd.RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(TTRewardVideoAd.RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void showRewardVideoAd(android.app.Activity activity) {
            if (listener == null) return;
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, 0, "", 0, "");
            listener.onAdClose();
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** No permission is needed when no ad is shown. */
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardVideoAdLoad(new WatchedVideo());
                    }
                });
            }
        };
    }
}
