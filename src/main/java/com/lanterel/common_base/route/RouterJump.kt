/*
 * Thin wrappers over ARouter that build a route from a path and an optional Bundle, and skip
 * interceptors through greenChannel.
 */
package com.lanterel.common_base.route

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

object RouterJump {

    fun goJump(path: String, mBundle: Bundle? = null) {
        ARouter.getInstance().build(path).with(mBundle).greenChannel().navigation()
    }
    fun goJump(path: String, mBundle: Bundle? = null,activity: Activity? = null,requestCode: Int = 0) {
        ARouter.getInstance().build(path).with(mBundle).greenChannel().navigation(activity,requestCode)
    }

    /**
     * The path must name a Fragment route; any other target fails the cast.
     */
    fun goFragment(path: String, mBundle: Bundle? = null):Fragment {
        val fragment = ARouter.getInstance().build(path).with(mBundle).greenChannel().navigation()
        return fragment as Fragment
    }
}
