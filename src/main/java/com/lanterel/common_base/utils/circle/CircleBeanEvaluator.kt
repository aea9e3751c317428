/*
 * Animates a CircleBean: x grows linearly from 0 to the end bean's width while alpha fades from
 * 255 to 55.
 */
package com.lanterel.common_base.utils.circle

import android.animation.TypeEvaluator
import com.lanterel.common_base.model.CircleBean

class CircleBeanEvaluator : TypeEvaluator<Any?> {
    override fun evaluate(fraction: Float, startValue: Any?, endValue: Any?): Any {
        val start = startValue as CircleBean?
        val end = endValue as CircleBean?

        val x = fraction * end!!.width
        // For example, fraction 0.5 gives 255 - 100 = 155.
        val alpha = 255.0 - 200.0 * fraction

        return CircleBean(start!!.id, x, alpha, start.maxWidth)
    }
}
