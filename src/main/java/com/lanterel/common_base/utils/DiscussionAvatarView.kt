/*
 * Lays out up to three avatar images in one row, each overlapping the one before it by a third of
 * its side. initDatas rebuilds one ImageView child per url and requests a layout pass. onMeasure
 * then sizes every child to a square taken from the height spec, and onLayout shifts each child
 * right by its index times step(size). Children are drawn in index order, so each avatar covers
 * part of the one to its left.
 */
package com.lanterel.common_base.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.ext.dp2px

/**
 * 叠加显示的头像列表（房间在线用户）：圆形头像从左到右排开，后一个压住前一个的一部分
 */
class DiscussionAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val mDatas = arrayListOf<String>()

    /**
     * 设置头像地址，只显示前MAX_COUNT个
     */
    fun initDatas(datas: List<String>) {
        mDatas.clear()
        // take() keeps at most MAX_COUNT urls and still works when fewer are given; an empty list
        // leaves no children and a content width of zero.
        mDatas.addAll(datas.take(MAX_COUNT))
        removeAllViews()
        mDatas.forEach { url ->
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            addView(imageView)
            imageView.chAllRoundImage(context, url)
        }
        requestLayout()
    }

    /**
     * 头像边长：高度固定时取高度，否则30dp
     */
    private fun avatarSize(heightMeasureSpec: Int): Int {
        // For example, an exact 120px height with 10px top and bottom padding gives 100px avatars;
        // any non-exact mode, or no height left after padding, falls back to the dp default.
        val height = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
        return if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY && height > 0) height
        else dp2px(DEFAULT_SIZE_DP)
    }

    /**
     * 相邻头像的间隔：边长的2/3，即压住1/3
     */
    private fun step(size: Int) = size - size / 3

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = avatarSize(heightMeasureSpec)
        val childSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        for (i in 0 until childCount) {
            getChildAt(i).measure(childSpec, childSpec)
        }
        // With three 90px avatars the step is 60, so the content width is 90 + 2 * 60 = 210px,
        // which resolveSize then fits to the width spec.
        val contentWidth = if (childCount == 0) 0 else size + (childCount - 1) * step(size)
        setMeasuredDimension(
            View.resolveSize(contentWidth + paddingLeft + paddingRight, widthMeasureSpec),
            View.resolveSize(size + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val size = child.measuredWidth
            // Uses each child's measured width, so positions match onMeasure: a 90px avatar starts
            // 60px after the previous one and covers its last 30px.
            val left = paddingLeft + i * step(size)
            child.layout(left, paddingTop, left + size, paddingTop + child.measuredHeight)
        }
    }

    companion object {
        private const val MAX_COUNT = 3
        private const val DEFAULT_SIZE_DP = 30f
    }
}
