// Stand-in for XPopup 2.x (com.lxj.xpopup), not served by the registry: the builder that collects
// popup options and shows a custom popup, the loading popup or the image viewer.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

/**
 * Static entry point whose Builder fills one PopupInfo and attaches it to the popup it returns, so
 * options set before asCustom, asLoading or asImageViewer apply to that popup.
 */
public class XPopup {

    private static final int ANIMATION_DURATION = 360;

    private XPopup() {
    }

    /** Duration in milliseconds of popup animations. */
    public static int getAnimationDuration() {
        return ANIMATION_DURATION;
    }

    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder autoFocusEditText(boolean autoFocus) {
            popupInfo.autoFocusEditText = autoFocus;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            popupInfo.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            popupInfo.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            popupInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder isCenterHorizontal(boolean center) {
            popupInfo.isCenterHorizontal = center;
            return this;
        }

        public Builder autoOpenSoftInput(boolean open) {
            popupInfo.autoOpenSoftInput = open;
            return this;
        }

        /**
         * Only stored in this stub, so popups appear without the named animation, unlike XPopup,
         * which plays it when the popup shows.
         */
        public Builder popupAnimation(PopupAnimation animation) {
            popupInfo.popupAnimation = animation;
            return this;
        }

        public Builder customAnimator(PopupAnimator animator) {
            popupInfo.customAnimator = animator;
            return this;
        }

        public Builder atView(View view) {
            popupInfo.atView = view;
            return this;
        }

        /** Gives the options to {@code popupView}; call show() on the result. */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public LoadingPopupView asLoading(String title) {
            LoadingPopupView popupView = new LoadingPopupView(context).setTitle(title);
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public ImageViewerPopupView asImageViewer(ImageView srcView, int currentPosition, List<Object> urls,
                                                  OnSrcViewUpdateListener srcViewUpdateListener,
                                                  XPopupImageLoader imageLoader) {
            ImageViewerPopupView popupView = new ImageViewerPopupView(context)
                    .setSrcView(srcView, currentPosition)
                    .setImageUrls(urls)
                    .setSrcViewUpdateListener(srcViewUpdateListener)
                    .setXPopupImageLoader(imageLoader);
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
