/*
 * Logs the user out by clearing stored preferences, logging out of RongIM when it has an instance,
 * and then routing to the login screen.
 */
package com.lanterel.common_base.common

import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.SpUtils
import io.rong.imkit.RongIM

object ComFun {
    fun loginOut() {
        SpUtils.getInstance().clear()
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().logout()
        }
        RouterJump.goJump("/user/LoginActivity")
    }

}
