// Stand-in for XPopup 2.x (com.lxj.xpopup), not served by the registry: a popup whose content
// (getImplLayoutId()) sits in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.CENTER;
    }
}
