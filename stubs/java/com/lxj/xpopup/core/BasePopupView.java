// Stand-in for XPopup 2.x (com.lxj.xpopup), not served by the registry: the base of every popup.
// Showing a popup adds this view (a full-screen FrameLayout, dimmed when hasShadowBg) over the
// Activity's decor view, with the content view (getImplLayoutId() inflated, once) inside it, so the
// popup's views are on screen and findable. onCreate() runs once after the first inflate, before
// onShow(); dismiss() removes the overlay at once and calls onDismiss(). A tap outside the content
// and the back key dismiss it unless the builder turned that off.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {

    private static final int SHADOW_COLOR = 0x7F000000;

    /** Options of the builder that last showed this popup (defaults when shown directly). */
    public PopupInfo popupInfo = new PopupInfo();

    private View contentView;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        // The overlay takes every touch; one that reaches it is outside the content (which is
        // clickable, so it keeps its own touches). performClick() on the overlay does the same.
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        });
        setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        });
    }

    /** The layout of the popup's content. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Builds the content view once; by default inflates getImplLayoutId(). */
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    /** Where the content sits on the screen: at the top, centred when isCenterHorizontal. */
    protected int getContentGravity() {
        return Gravity.TOP | (popupInfo.isCenterHorizontal ? Gravity.CENTER_HORIZONTAL : Gravity.START);
    }

    /** The content view, null before the first show. */
    public View getPopupImplView() {
        return contentView;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            throw new IllegalStateException("A popup needs an Activity context");
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;

        if (!created) {
            created = true;
            contentView = createContentView();
            LayoutParams lp = contentView.getLayoutParams() instanceof LayoutParams
                    ? (LayoutParams) contentView.getLayoutParams()
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = getContentGravity();
            // Taps on the content are not taps outside.
            contentView.setClickable(true);
            addView(contentView, lp);
            onCreate();
        } else {
            ((LayoutParams) contentView.getLayoutParams()).gravity = getContentGravity();
            contentView.requestLayout();
        }

        setFocusableInTouchMode(true);
        requestFocus();
        focusEditText();
        if (popupInfo.customAnimator != null) {
            popupInfo.customAnimator.targetView = contentView;
            popupInfo.customAnimator.initAnimator();
            popupInfo.customAnimator.animateShow();
        }
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        hideSoftInput();
        if (contentView != null) {
            contentView.animate().cancel();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void focusEditText() {
        if (!popupInfo.autoFocusEditText && !popupInfo.autoOpenSoftInput) {
            return;
        }
        EditText editText = firstEditText(contentView);
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        if (popupInfo.autoOpenSoftInput) {
            InputMethodManager imm =
                    (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
