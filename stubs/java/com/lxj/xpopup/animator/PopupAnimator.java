// Stand-in for XPopup 2.x (com.lxj.xpopup), not served by the registry: a custom show animation.
// The popup sets targetView to its content, then calls initAnimator() and animateShow() when it is
// shown.
package com.lxj.xpopup.animator;

import android.view.View;

public abstract class PopupAnimator {
    public View targetView;

    public PopupAnimator() {
    }

    public PopupAnimator(View target) {
        targetView = target;
    }

    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
