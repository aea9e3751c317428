// Stand-in for SVGAPlayer (com.opensource.svgaplayer), not served by the registry: an ImageView usable in
// XML that holds the animation settings. Nothing is drawn; playing an animation finishes at once
// (SVGACallback.onFinished on the main thread).
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGAVideoEntity videoItem;
    private int loops;
    private SVGACallback callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** With andPlay, plays from frame; as nothing is rendered, the play ends at once. */
    public void stepToFrame(int frame, boolean andPlay) {
        if (!andPlay || videoItem == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onFinished();
            }
        });
    }
}
