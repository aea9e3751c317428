/*
 * Runs the launch sequence. It reconnects with a saved "ry_token" and sends an update check
 * carrying the app's version name. The view model's mUpDateBean result then picks the path. If
 * down is 1, the activity asks for storage permission and starts the update helper. Otherwise
 * enter() waits 200 ms, routes to login or main depending on the saved "token", and finishes. An
 * error also leads to enter(). Event code 24 sends the same check again, so enter() can be
 * scheduled twice.
 */
package com.calsatia.phonelive.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.os.Handler
import androidx.lifecycle.Observer
import com.calsatia.module_mine.ui.utils.ApkVersion
import com.calsatia.phonelive.R
import com.calsatia.UpDateBean
import com.calsatia.phonelive.vm.AppViewModel
import com.lxj.xpopup.util.XPermission
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.AppUpdateHelp
import com.lanterel.common_base.utils.EventCenter
import com.lanterel.common_base.utils.SpUtils
import com.lanterel.common_base.utils.ry.RyAbout

class SplashActivity : BaseVMActivity<AppViewModel>() {

    /**
     * Lazy, so the preferences instance is fetched only when first used.
     */
    private val sp by lazy { SpUtils.getInstance() }

    override fun initBar() {
        mImmersionBar!!.init()
    }

    override fun getLayoutResId(): Int = R.layout.activity_splash

    override fun providerVMClass(): Class<AppViewModel> = AppViewModel::class.java

    override fun isBindEventBusHere(): Boolean = true

    override fun initData() {
        // An empty token skips the reconnect call entirely.
        if (sp.getString("ry_token").isNotEmpty()) {
            RyAbout.content(sp.getString("ry_token"))
        }
    }

    override fun initView() {
        val map = mutableMapOf<String, String>()
        // onEventComing builds the same map, so keep both copies in step.
        map["client"] = "1"
        map["version"] = ApkVersion.getVerName(this@SplashActivity)
        mViewModel.update(map)
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.run {
            mUpDateBean.observe(
                this@SplashActivity,
                Observer {
                    // A null bean does nothing, leaving the splash screen up.
                    goUp(it)
                }
            )
            errMsg.observe(this@SplashActivity, Observer {
                // Navigation still happens on error, so a failed check never blocks startup.
                enter()
                toast(it)
            })
        }
    }

    private fun goUp(bean: UpDateBean?) {
        bean?.apply {
            // Neither call in this branch leads to enter(), so the user stays on the splash screen
            // after either grant or denial.
            if (down == 1) {
                initPermissions()
            } else {
                enter()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun initPermissions() {
        XPermission.create(
            this,
            Manifest.permission_group.STORAGE
        )
            .callback(object : XPermission.SimpleCallback {
                override fun onGranted() {
                    AppUpdateHelp.initUpdate(this@SplashActivity)
                }

                override fun onDenied() {
                    toast("请先同意权限")
                }

            })
            .request()
    }

    private fun enter() {
        // The handler is bound to the calling thread's looper, which is the main thread here.
        Handler().postDelayed({
            // A second check (event 24 when IM connects) must not open the next screen again.
            if (isFinishing) return@postDelayed
            // An empty "token" sends the user to login; any other value opens the main screen.
            if (sp.getString("token").isEmpty()) {
                RouterJump.goJump("/user/LoginActivity")
            } else {
                RouterJump.goJump("/app/MainActivity")
            }
            // Finishing also sets isFinishing, which the guard above checks when a second
            // scheduled run fires.
            finish()
        }, 200)
    }

    override fun onEventComing(eventCenter: EventCenter<Any>) {
        super.onEventComing(eventCenter)
        // Code 24 triggers the same request as initView, which may emit again and call goUp or
        // enter a second time.
        if (eventCenter.eventCode == 24) {
            val map = mutableMapOf<String, String>()
            map["client"] = "1"
            map["version"] = ApkVersion.getVerName(this@SplashActivity)
            mViewModel.update(map)
        }
    }

}
