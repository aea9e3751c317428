package com.lanterel.common_base.view.floatingview

import android.view.View
import android.view.ViewGroup

/**
 * 悬浮窗（房间缩小后显示在页面上），全局一个。remove()把它从页面移除
 */
class FloatingView private constructor() {

    private var mFloatingView: View? = null

    /**
     * 移除悬浮窗
     */
    fun remove() {
        mFloatingView?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
        }
        mFloatingView = null
    }

    companion object {
        private val instance by lazy { FloatingView() }

        @JvmStatic
        fun get(): FloatingView = instance
    }
}
