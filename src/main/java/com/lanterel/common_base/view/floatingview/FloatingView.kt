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
    private var mContainer: ViewGroup? = null

    /**
     * 当前的悬浮布局，没有时为null
     */
    fun getView(): View? = mFloatingView

    /**
     * 设置悬浮布局；已依附在页面上时立即换上
     */
    fun add(view: View): FloatingView {
        val container = mContainer
        remove()
        mFloatingView = view
        container?.let { addToContainer(it) }
        return this
    }

    /**
     * 依附到Activity的内容区（android.R.id.content）
     */
    fun attach(activity: Activity): FloatingView {
        val container = activity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
        if (container != null) addToContainer(container)
        return this
    }

    /**
     * 离开Activity时调用，只从页面拿下，布局保留
     */
    fun detach(activity: Activity): FloatingView {
        val container = activity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
        if (container != null && container == mContainer) {
            mFloatingView?.let { container.removeView(it) }
            mContainer = null
        }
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
        mContainer = null
    }

    private fun addToContainer(container: ViewGroup) {
        mContainer = container
        val view = mFloatingView ?: return
        if (view.parent === container) return
        (view.parent as? ViewGroup)?.removeView(view)
        val params = view.layoutParams as? FrameLayout.LayoutParams
            ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        container.addView(view, params)
    }

    companion object {
        private val instance by lazy { FloatingView() }

        @JvmStatic
        fun get(): FloatingView = instance
    }
}
