// Stand-in for XPopup 2.x (com.lxj.xpopup), not served by the registry: the options an
// XPopup.Builder collects and hands to the popup it shows.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public boolean hasShadowBg = true;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean autoFocusEditText = true;
    public boolean autoOpenSoftInput = false;
    public boolean isCenterHorizontal = false;
    public PopupAnimation popupAnimation;
    public PopupAnimator customAnimator;
    /** The anchor of an AttachPopupView. */
    public View atView;
}
