/*
 * Runs a timed launch loop that takes items from a BarrageAdapter and adds each one as a child on
 * a line inside the chosen region. An ObjectAnimator on translationX slides each child from the
 * right edge until it is fully past the left edge. mLaunching guards a single posted
 * mLaunchRunnable, which reposts itself every interval while items remain and the view is
 * attached. mRunning maps each child to its holder, line and animator. finishItem removes the
 * child, returns the holder to the adapter and may requeue the item according to the repeat
 * setting. Detaching stops the loop and finishes every running item without repeats.
 */
package com.lanterel.common_base.view.barrage.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.lanterel.common_base.view.barrage.adapter.BarrageAdapter
import java.util.Random

/**
 * 弹幕控件：按Options的间隔从适配器取出弹幕，加成子View，从右向左匀速划过，划出后移除。
 * 弹幕按行排列，行的区域由gravity决定（上/中/下三分之一，可组合）
 */
class BarrageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * 弹幕设置
     */
    class Options {
        /**
         * Fields are internal so only this view reads them; every setter returns this for
         * chaining.
         */
        internal var gravity = GRAVITY_TOP
        internal var interval = 500L
        internal var speed = 200
        internal var waveSpeed = 20
        internal var model = MODEL_COLLISION_DETECTION
        internal var repeat = 1
        internal var isClick = true

        /**
         * 弹幕所在区域：GRAVITY_TOP/GRAVITY_MIDDLE/GRAVITY_BOTTOM，可以相或，GRAVITY_FULL为全部
         */
        fun setGravity(gravity: Int): Options {
            this.gravity = gravity
            return this
        }

        /**
         * 两条弹幕发出的间隔（毫秒）
         */
        fun setInterval(interval: Long): Options {
            this.interval = interval
            return this
        }

        /**
         * 移动速度（像素/秒），每条弹幕在speed上下随机浮动waveSpeed
         */
        fun setSpeed(speed: Int, waveSpeed: Int): Options {
            this.speed = speed
            this.waveSpeed = waveSpeed
            return this
        }

        /**
         * 选行方式：MODEL_RANDOM随机一行，MODEL_COLLISION_DETECTION只用前一条已完全进入的行（防重叠）
         */
        fun setModel(model: Int): Options {
            this.model = model
            return this
        }

        /**
         * 每条弹幕播放的次数，-1为无限循环
         */
        fun setRepeat(repeat: Int): Options {
            // repeat is compared with the holder's show count in finishItem; 0 and 1 both end an
            // item after its first pass, since mShown is always at least 1.
            this.repeat = repeat
            return this
        }

        /**
         * 弹幕能否点击（点击回调AdapterListener）
         */
        fun setClick(isClick: Boolean): Options {
            this.isClick = isClick
            return this
        }
    }

    private var mOptions = Options()
    private var mAdapter: BarrageAdapter<*>? = null
    private val mHandler = Handler(Looper.getMainLooper())
    private val mRandom = Random()

    /**
     * 正在显示的弹幕：子View对应的ViewHolder、所在行和动画
     */
    private class Running(
        val holder: BarrageAdapter.BarrageViewHolder<*>,
        val line: Int,
        val animator: ObjectAnimator
    )

    private val mRunning = LinkedHashMap<View, Running>()
    /**
     * True while mLaunchRunnable is posted, so onDataAdded never starts a second loop.
     */
    private var mLaunching = false

    private val mLaunchRunnable = object : Runnable {
        override fun run() {
            mLaunching = false
            launchNext()
            // The loop stops when the queue empties or the view detaches; a later add(), requeue
            // or attach restarts it through onDataAdded.
            if (mAdapter?.hasPending() == true && isAttachedToWindow) {
                mLaunching = true
                mHandler.postDelayed(this, mOptions.interval)
            }
        }
    }

    fun setOptions(options: Options) {
        mOptions = options
    }

    fun setAdapter(adapter: BarrageAdapter<*>?) {
        // Detaching the old adapter stops its add() calls from waking this view.
        mAdapter?.attach(null)
        mAdapter = adapter
        adapter?.attach(this)
        onDataAdded()
    }

    /**
     * 适配器有新数据时调用，开始按间隔发弹幕
     */
    internal fun onDataAdded() {
        if (!mLaunching && mAdapter?.hasPending() == true && isAttachedToWindow) {
            mLaunching = true
            mHandler.post(mLaunchRunnable)
        }
    }

    /**
     * 弹幕区域的上下边界（按gravity取三等分里的上/中/下）
     */
    private fun regionTopBottom(): Pair<Int, Int> {
        val contentTop = paddingTop
        val contentHeight = height - paddingTop - paddingBottom
        val third = contentHeight / 3
        // A gravity with none of the three bits set falls back to the full height.
        val gravity = if ((mOptions.gravity and GRAVITY_FULL) == 0) GRAVITY_FULL else mOptions.gravity
        val first = when {
            (gravity and GRAVITY_TOP) != 0 -> 0
            (gravity and GRAVITY_MIDDLE) != 0 -> 1
            else -> 2
        }
        val last = when {
            (gravity and GRAVITY_BOTTOM) != 0 -> 3
            (gravity and GRAVITY_MIDDLE) != 0 -> 2
            else -> 1
        }
        // For 300px of content with GRAVITY_MIDDLE or GRAVITY_BOTTOM, third is 100, first is 1 and
        // last is 3, giving top 100 and bottom 300. The bottom edge uses the full height, so the
        // remainder of the integer division is not lost.
        val top = contentTop + first * third
        val bottom = if (last == 3) contentTop + contentHeight else contentTop + last * third
        return top to bottom
    }

    /**
     * 发一条弹幕：没有可用的行时（防重叠模式）等下一次
     */
    private fun launchNext() {
        val adapter = mAdapter ?: return
        // Before the first layout the width or height is zero; the item stays queued and the loop
        // tries again at the next interval.
        if (width == 0 || height == 0 || !adapter.hasPending()) return
        val (regionTop, regionBottom) = regionTopBottom()
        val holder = adapter.obtain(this, mOptions.isClick) ?: return
        // A reused view may still have a parent, so it is detached before being added here; layout
        // params from an earlier use are kept.
        val child = holder.itemView
        (child.parent as? ViewGroup)?.removeView(child)
        val params = child.layoutParams ?: LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        measureItem(child, params)
        val lineHeight = child.measuredHeight.coerceAtLeast(1)
        // The number of lines comes from the region height and this item's height: a 200px region
        // with 40px items gives 5 lines, and an item taller than the region still gets one line.
        val lines = ((regionBottom - regionTop) / lineHeight).coerceAtLeast(1)
        val line = pickLine(lines)
        if (line < 0) {
            // 没有空行，放回队首稍后再发
            adapter.putBack(holder)
            return
        }
        // Starting at translationX equal to the width places the item just past the right edge
        // before it is added.
        child.translationX = width.toFloat()
        // addViewInLayout does not request a new layout pass for every launched item; the child is
        // laid out by hand below.
        addViewInLayout(child, -1, params, true)
        val top = regionTop + line * lineHeight
        child.layout(paddingLeft, top, paddingLeft + child.measuredWidth, top + child.measuredHeight)

        val distance = width + child.measuredWidth
        // nextInt(2 * waveSpeed + 1) - waveSpeed spans -waveSpeed to +waveSpeed, so the defaults
        // give 180 to 220 px/s; speed is kept at least 1 so the duration never divides by zero.
        val wave = if (mOptions.waveSpeed > 0) mRandom.nextInt(mOptions.waveSpeed * 2 + 1) - mOptions.waveSpeed else 0
        val speed = (mOptions.speed + wave).coerceAtLeast(1)
        val animator = ObjectAnimator.ofFloat(child, View.TRANSLATION_X, width.toFloat(), -child.measuredWidth.toFloat())
        // Duration is distance over speed: a 1080px view and a 200px item travel 1280px, which at
        // 200 px/s takes 6400 ms.
        animator.duration = distance * 1000L / speed
        animator.interpolator = LinearInterpolator()
        mRunning[child] = Running(holder, line, animator)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // true lets the item requeue if its repeat count allows it.
                finishItem(child, true)
            }
        })
        animator.start()
    }

    private fun measureItem(child: View, params: LayoutParams) {
        val widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val heightSpec = getChildMeasureSpec(
            MeasureSpec.makeMeasureSpec(height - paddingTop - paddingBottom, MeasureSpec.AT_MOST),
            0, params.height
        )
        child.measure(widthSpec, heightSpec)
    }

    /**
     * 选行：随机模式任选一行；防重叠模式选一行最后一条弹幕已完全进入的行，都没有返回-1
     */
    private fun pickLine(lines: Int): Int {
        if (mOptions.model == MODEL_RANDOM) return mRandom.nextInt(lines)
        // A line is busy while any item on it still reaches past width - LINE_GAP. For a 1080px
        // view, a 300px item at translationX 800 reaches 1100, which is more than 1060, so its
        // line is skipped.
        val free = (0 until lines).filter { line ->
            mRunning.entries.none { (view, running) ->
                running.line == line && view.translationX + view.measuredWidth > width - LINE_GAP
            }
        }
        // One free line is chosen at random to spread the items out.
        return if (free.isEmpty()) -1 else free[mRandom.nextInt(free.size)]
    }

    /**
     * 弹幕划出：移除子View，ViewHolder还给适配器，按repeat决定是否再排队
     */
    private fun finishItem(child: View, repeatIfNeeded: Boolean) {
        // remove returns null for an item that has already finished, so no item is finished twice.
        val running = mRunning.remove(child) ?: return
        removeView(child)
        // again also needs repeatIfNeeded, which is false on detach, so nothing is requeued then.
        val again = repeatIfNeeded &&
                (mOptions.repeat == -1 || running.holder.mShown < mOptions.repeat)
        mAdapter?.recycle(running.holder, again)
        // onDataAdded restarts the launch loop if it had stopped on an empty queue.
        if (again) onDataAdded()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        )
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Children are remeasured with the same specs used at launch, so a new layout pass
            // keeps their size.
            measureItem(child, child.layoutParams)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // 子View的位置在发出时已定好，这里按原来的top重新摆放
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val top = child.top
            child.layout(paddingLeft, top, paddingLeft + child.measuredWidth, top + child.measuredHeight)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reattaching resumes launching for items that are still queued.
        onDataAdded()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mHandler.removeCallbacks(mLaunchRunnable)
        mLaunching = false
        // 离开页面时停掉所有动画，弹幕不再重复
        ArrayList(mRunning.keys).forEach { child ->
            mRunning[child]?.animator?.removeAllListeners()
            // cancel() would also fire onAnimationEnd, but the listeners were just removed, so
            // only the explicit finishItem(child, false) runs; the keys are copied because
            // finishItem removes entries from mRunning.
            mRunning[child]?.animator?.cancel()
            finishItem(child, false)
        }
    }

    companion object {
        /**
         * Bit flags; GRAVITY_FULL is the OR of all three.
         */
        const val GRAVITY_TOP = 1
        const val GRAVITY_MIDDLE = 2
        const val GRAVITY_BOTTOM = 4
        const val GRAVITY_FULL = 7

        const val MODEL_RANDOM = 1
        const val MODEL_COLLISION_DETECTION = 2

        /**
         * 防重叠模式下同一行两条弹幕的最小间距（像素）
         */
        private const val LINE_GAP = 20
    }
}
