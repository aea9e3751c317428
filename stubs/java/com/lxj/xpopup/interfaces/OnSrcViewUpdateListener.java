// Stand-in for XPopup 2.x (com.lxj.xpopup), not served by the registry: called by the image viewer
// when it pages to another image, so the caller can name the matching source view.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
