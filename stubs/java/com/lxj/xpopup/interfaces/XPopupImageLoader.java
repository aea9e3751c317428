// Stand-in for XPopup 2.x (com.lxj.xpopup), not served by the registry: the image loader the app
// gives to the image viewer (its ImageLoader implements it, e.g. with Glide).
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    /** Loads the image at {@code position} of the viewer's list into {@code imageView}. */
    void loadImage(int position, Object uri, ImageView imageView);

    /** The downloaded file of {@code uri}, used to save an image; may be null. */
    File getImageFile(Context context, Object uri);
}
