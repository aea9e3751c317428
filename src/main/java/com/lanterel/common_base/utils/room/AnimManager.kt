/*
 * Flies a copy of an image from a clicked view toward a target ImageView, drawn above the whole
 * window. setAnim builds the image view and adds a full-window transparent layer to the activity's
 * decor view through createAnimLayout. It places the image at the click position using the margins
 * from addViewToAnimLayout, then runs a two-second combined translation to the target. One second
 * after the animation ends, it removes both the image and the layer. Both positions come from
 * getLocationInWindow, so the margins and the translation use the same window coordinates.
 */
package com.lanterel.common_base.utils.room

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.lanterel.common_base.ext.chAllDisplayImageWh

object AnimManager {

    /**
     * 第一步，创建移动动画
     * 动画实现步骤：
     *1.创建需要移动的view
     *2.创建动画容器view要移动到的view
     *3.创建开始执行动画的view
     *4.确定两个view的位置
     *5.将需要移动的view添加到动画容器并设置到正确的位置
     *6.执行动画
     */
    fun setAnim(activity: Activity, imageUrl: String, clickView: View, endView: ImageView) {
        // 创建即将执行动画的view
        val img = ImageView(activity)
        img.chAllDisplayImageWh(activity, imageUrl, 0, 60F, 60F)

        //获取开始View的坐标
        val start_location = IntArray(2)
        // These window coordinates of the clicked view become both the image's margins and the
        // origin of the translation.
        clickView.getLocationInWindow(start_location)

        // 创建动画层
        val animMaskLayout = createAnimLayout(activity)

        //将自己添加到动画层
        animMaskLayout.addView(img)
        val view = addViewToAnimLayout(animMaskLayout, img, start_location)

        //获取终点view的坐标
        val end_location = IntArray(2)
        endView.getLocationInWindow(end_location)
        // The offsets are relative to the start point because the image already sits there. For
        // example, start x 100, end x 400 and a dp2px(6.5F) of 13 give an endX of 313.
        val endX = end_location[0] - start_location[0] + SmartUtil.dp2px(6.5F)
        val endY = end_location[1] - start_location[1] + SmartUtil.dp2px(6.5F)

        //构造平移动画
        val translateAnimationX = TranslateAnimation(0f, endX.toFloat(), 0f, 0f)
        // X moves linearly while Y accelerates, so the image follows a curve that steepens as it
        // nears the target.
        translateAnimationX.interpolator = LinearInterpolator()
        translateAnimationX.repeatCount = 0 // 动画重复执行的次数
        translateAnimationX.fillAfter = true

        //构造平移动画
        val translateAnimationY = TranslateAnimation(0f, 0f, 0f, endY.toFloat())
        translateAnimationY.interpolator = AccelerateInterpolator()
        translateAnimationY.repeatCount = 0 // 动画重复执行的次数
        translateAnimationX.fillAfter = true

        //用于组合平移、旋转等动画
        val animationSet = AnimationSet(false)
        animationSet.fillAfter = true
        //将动画添加进组合
        animationSet.addAnimation(translateAnimationY)
        animationSet.addAnimation(translateAnimationX)
        //动画持续时间
        animationSet.duration = 2 * 1000L
        view.startAnimation(animationSet)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                img.visibility = View.VISIBLE
            }

            // Cleanup waits one more second, then detaches the image and the whole layer, so
            // repeated calls do not leave stacked layers on the decor view.
            override fun onAnimationEnd(animation: Animation) {
                endView.postDelayed({
                    img.clearAnimation()
                    img.visibility = View.GONE
                    animationSet.cancel()
                    animMaskLayout.removeView(img)
                    (animMaskLayout.parent as? ViewGroup)?.removeView(animMaskLayout)
                }, (1 * 1000).toLong())
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
    }


    /**
     * @Description: 创建动画层
     * @return ViewGroup 新创建的Layout
     */

    private fun createAnimLayout(act: Activity): ViewGroup {
        // The layer is appended last to the decor view with MATCH_PARENT, so it covers the whole
        // window and draws over the activity content.
        val rootView = act.window.decorView as ViewGroup
        val animLayout = LinearLayout(act)
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        animLayout.layoutParams = lp
        animLayout.id = Int.MAX_VALUE

        animLayout.setBackgroundResource(android.R.color.transparent)
        rootView.addView(animLayout)
        return animLayout
    }

    /**
     * 将要执行动画的view添加到动画层
     * @param vg       动画层
     * @param view     要移动的view
     * @param location 要移动的view的起始坐标
     * @return 要移动的view
     */
    private fun addViewToAnimLayout(vg: ViewGroup, view: View,
                                    location: IntArray): View {
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // With only one child in the LinearLayout, these margins put the image's top-left corner
        // exactly at the start point.
        layoutParams.leftMargin = location[0]
        layoutParams.topMargin = location[1]
        view.layoutParams = layoutParams
        return view
    }


}
