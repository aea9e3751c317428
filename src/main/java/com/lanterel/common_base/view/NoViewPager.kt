/*
 * A ViewPager that can switch swiping off. While the flag is off, both touch entry points return
 * false without calling the superclass, so drags are neither intercepted nor consumed.
 */
package com.lanterel.common_base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NoViewPager : ViewPager {

    /**
     * Starts false, so swiping stays off until setScrollEnabled(true) is called.
     */
    private var mScrollEnabled = false

    constructor(context: Context):this(context,null)
    constructor(context: Context, attrs: AttributeSet?) : super(context,attrs)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return  mScrollEnabled && super.onTouchEvent(event)
    }
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return  mScrollEnabled && super.onInterceptTouchEvent(event)
    }
    //设置是否 支持 滑动
    fun setScrollEnabled(enabled: Boolean) {
        this.mScrollEnabled = enabled
    }

}
