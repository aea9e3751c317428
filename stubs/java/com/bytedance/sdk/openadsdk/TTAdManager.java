// Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk), not served by the registry. There is no ad
// service: the TTAdNative it creates answers every reward-video request with onError on the main thread.
// The project's missing TTAdManagerHolder.get() can simply return one `TTAdManager()`.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {

    /** Error code given for every ad request. */
    public static final int NO_AD = -1;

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
                        listener.onError(NO_AD, "ads are not available");
                    }
                });
            }
        };
    }
}
