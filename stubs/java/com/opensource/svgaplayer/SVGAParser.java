// Stand-in for SVGAPlayer (com.opensource.svgaplayer), not served by the registry. There is no SVGA
// decoder or renderer here: every decode reports onError() on the main thread, so no animation plays.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public void decodeFromURL(URL url, final ParseCompletion callback) {
        if (callback == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError();
            }
        });
    }

    public interface ParseCompletion {

        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
