/*
 * Shows LuckItemBean rows and runs two animations on them. A full bind sets the background from
 * isSelector and the image from isOpen, and gives the selected row an endless vertical bob.
 * setAnim(pos) sends a partial refresh carrying "isAnim", and onBindViewHolder turns it into a
 * short shake if that row is still selected. When the shake ends, onSetClick is called on
 * onAnimEndListener, so callers should register it before calling setAnim.
 */
package com.calsatia.phonelive.adapter

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.calsatia.LuckItemBean
import kotlinx.android.synthetic.main.item_luck_m.view.*

class LuckMAdapter : BaseQuickAdapter<LuckItemBean, BaseViewHolder>(R.layout.item_luck_m) {
    // The shake is built once in init and shared by all rows, so its end callback fires for
    // whichever row ran it last.
    private var mAnimations: TranslateAnimation? = null
    // Moves 15 px up and down around the start point, 800 ms each way; this one instance is shared
    // by all selected rows.
    private val mAnimation = TranslateAnimation(0f, 0f, -15f, 15f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 800
        repeatMode = Animation.REVERSE//移动到终点后再移回起点
        repeatCount = -1//设置一直循环
    }

    init {
        mAnimations = TranslateAnimation(-12f, 12f, 2f, -2f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 180
            repeatMode = 0
            // Four repeats after the first run give 5 × 180 ms, about 900 ms before
            // onAnimationEnd.
            repeatCount = 4
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(p0: Animation?) {

                }

                override fun onAnimationEnd(p0: Animation?) {
                    // If no listener is registered, the end of the shake does nothing.
                    onAnimEndListener?.onSetClick()
                }

                override fun onAnimationStart(p0: Animation?) {

                }
            })
        }
    }

    override fun convert(helper: BaseViewHolder, item: LuckItemBean) {
        helper.itemView.run {
            // clearAnimation stops a bob left on a recycled view that was last bound to a selected
            // item.
            if (item.isSelector) luck_m_item_image.startAnimation(mAnimation) else luck_m_item_image.clearAnimation()
            luck_m_ll_item.setBackgroundResource(if (item.isSelector) R.mipmap.icon_luck_m_gift_s else R.mipmap.icon_luck_m_gift_bg)
            luck_m_item_image.setImageResource(if (item.isOpen) R.mipmap.icon_luck_m_gift_old else R.mipmap.icon_luck_m_gift_new)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        holder.itemView.run {
            val bean = data[position]
            // Only a refresh that carries a payload, as setAnim sends, can start the shake, and
            // only the first payload is checked.
            if (payloads.isNotEmpty()) {
                when (payloads[0].toString()) {
                    "isAnim" -> {
                        if (bean.isSelector) luck_m_item_image.startAnimation(mAnimations) else luck_m_item_image.clearAnimation()
                    }
                }
            }
        }
    }

    fun setAnim(pos: Int) {
        // The "isAnim" payload makes this a partial update, which onBindViewHolder matches by its
        // string value.
        notifyItemChanged(pos, "isAnim")
    }

    fun setAnimEndClick(onAnimEndListener: OnAnimEndListener) {
        this.onAnimEndListener = onAnimEndListener
    }

    var onAnimEndListener: OnAnimEndListener? = null

    interface OnAnimEndListener {
        fun onSetClick()
    }
}
