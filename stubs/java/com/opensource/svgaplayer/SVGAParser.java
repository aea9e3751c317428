// Stand-in for SVGAPlayer (com.opensource.svgaplayer), not served by the registry. There is no SVGA
// decoder or renderer here: a decode fetches the file and reports, on the main thread, an empty
// animation when it could be had and onError() when not.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        if (callback == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean found;
                try {
                    java.net.HttpURLConnection c = (java.net.HttpURLConnection) url.openConnection();
                    found = c.getResponseCode() == 200;
                    c.disconnect();
                } catch (Exception e) {
                    found = false;
                }
                final boolean done = found;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) callback.onComplete(new SVGAVideoEntity());
                        else callback.onError();
                    }
                });
            }
        }).start();
    }

    public interface ParseCompletion {

        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
