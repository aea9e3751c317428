/*
 * Doubles animation progress for inputs strictly between 0 and 0.8 and logs each input.
 */
package com.lanterel.common_base.utils.circle

import android.view.animation.Interpolator
import com.lanterel.common_base.utils.log.ZLogger

class GuangQuanInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        ZLogger.e("插值器===" + input)
        // For example, 0.4 maps to 0.8, while 0.8 and 1.0 are returned unchanged.
        return if (input > 0 && input < 0.8) {
            input * 2
        } else {
            input
        }
    }
}
