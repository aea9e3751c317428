/*
 * Keeps one floating view in a single shared instance created lazily. add() stores a view after
 * detaching the previous one, attach() moves the stored view into an activity's
 * android.R.id.content frame, and remove() detaches and forgets it. The calls chain, as in
 * get().add(view).attach(activity); attach() does nothing until add() has stored a view.
 */
package com.lanterel.common_base.view.floatingview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 悬浮窗（房间缩小后显示在页面上），全局一个。
 * add()设置悬浮的布局，attach()把它放到Activity的内容区，remove()把它从页面移除并丢弃
 */
class FloatingView private constructor() {

    private var mFloatingView: View? = null

    /**
     * 设置悬浮布局，替换之前的
     */
    fun add(view: View): FloatingView {
        remove()
        mFloatingView = view
        return this
    }

    /**
     * 依附到Activity的内容区（android.R.id.content）
     */
    fun attach(activity: Activity): FloatingView {
        val view = mFloatingView ?: return this
        val container = activity.window.decorView.findViewById<FrameLayout>(android.R.id.content) ?: return this
        // Attaching again to the same content frame does nothing; a view still inside another
        // activity's frame is detached first, because a view may have only one parent.
        if (view.parent === container) return this
        (view.parent as? ViewGroup)?.removeView(view)
        // Layout params of any other type are replaced with wrap-content frame params rather than
        // cast.
        container.addView(view, view.layoutParams as? FrameLayout.LayoutParams
            ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return this
    }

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
