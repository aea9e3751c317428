package com.calsatia.phonelive.ui.view;

import android.content.res.Resources;

/**
 * @packname : com.calsatia.phonelive.ui.view
 * @describe : 屏幕尺寸工具：屏幕高度、状态栏高度（像素）
 */
public class ScreenDimenUtil {

    private static ScreenDimenUtil sInstance;

    private final Resources mResources;

    private ScreenDimenUtil() {
        mResources = Resources.getSystem();
    }

    public static ScreenDimenUtil getInstance() {
        if (sInstance == null) {
            synchronized (ScreenDimenUtil.class) {
                if (sInstance == null) {
                    sInstance = new ScreenDimenUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * 屏幕高度
     */
    public int getScreenHeight() {
        return mResources.getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度，取不到时为0
     */
    public int getStatusBarHeight() {
        int resourceId = mResources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? mResources.getDimensionPixelSize(resourceId) : 0;
    }
}
