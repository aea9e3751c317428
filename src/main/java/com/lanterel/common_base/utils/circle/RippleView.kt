/*
 * Draws white rings that expand from a central avatar. Each addCircle call adds a CircleBean to
 * mCircles and starts a one-second animator. The animator's intermediate values are copied into
 * that bean before each redraw. onDraw paints every bean in the list, and the end listener removes
 * the bean again, so several rings can run at once, each driven by its own animator.
 */
package com.lanterel.common_base.utils.circle

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.lanterel.common_base.model.CircleBean
import java.util.UUID

/**
 * 声浪扩散圈：每次addCircle加一个从头像边缘向外扩散、逐渐变淡的圆，动画完移除
 */
class RippleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }

    /**
     * 正在扩散的圆
     */
    private val mCircles = arrayListOf<CircleBean>()

    /**
     * 加一个扩散圈，radius是向外扩散的最大宽度（像素），不大于0时忽略
     */
    fun addCircle(radius: Float) {
        if (radius <= 0f) return
        val id = UUID.randomUUID().toString()
        // The ring starts with zero growth at full alpha 255 and animates toward a bean grown by
        // radius with alpha 55.
        val start = CircleBean(id, 0f, 255.0, radius)
        val end = CircleBean(id, radius, 55.0, radius)
        mCircles.add(start)
        val animator = ValueAnimator.ofObject(CircleBeanEvaluator(), start, end)
        animator.duration = DURATION
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            val bean = it.animatedValue as CircleBean
            // Copying into start, rather than storing the animated bean, keeps the object held in
            // mCircles current, so the end listener removes that same object.
            start.width = bean.width
            start.alpha = bean.alpha
            invalidate()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mCircles.remove(start)
                invalidate()
            }
        })
        start.isStartAnimate = true
        animator.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mCircles.isEmpty()) return
        val cx = width / 2f
        val cy = height / 2f
        // 头像在中间，占短边的一半，扩散圈从它的边缘开始
        val inner = minOf(width, height) / 4f
        mCircles.forEach {
            // For a 200 by 160 view, inner is 40, so a ring with width 30 is drawn at radius 70;
            // coerceIn keeps the growth within maxWidth and the alpha within the paint's 0 to 255
            // range.
            val grow = it.width.coerceIn(0f, it.maxWidth)
            mPaint.alpha = it.alpha.toInt().coerceIn(0, 255)
            canvas.drawCircle(cx, cy, inner + grow, mPaint)
        }
    }

    companion object {
        private const val DURATION = 1000L
    }
}
