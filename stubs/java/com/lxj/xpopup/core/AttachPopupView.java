// Stand-in for XPopup 2.x (com.lxj.xpopup), not served by the registry: a popup whose content
// (getImplLayoutId()) sits just below the builder's atView, or just above it when there is no room
// below.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.TOP | Gravity.START;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = getPopupImplView();
        View anchor = popupInfo.atView;
        if (content == null || anchor == null) {
            return;
        }
        int[] anchorAt = new int[2];
        int[] selfAt = new int[2];
        anchor.getLocationInWindow(anchorAt);
        getLocationInWindow(selfAt);
        int anchorX = anchorAt[0] - selfAt[0];
        int anchorY = anchorAt[1] - selfAt[1];
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int y = anchorY + anchor.getHeight();
        if (y + height > getHeight() && anchorY - height >= 0) {
            y = anchorY - height;
        }
        int x = Math.max(0, Math.min(anchorX, getWidth() - width));
        content.layout(x, y, x + width, y + height);
    }
}
