/*
 * Drives one screen that serves either phone registration or password reset, chosen by the
 * injected isRegister string. Taps reach click, which routes to sendCode, goNext or finish. Both
 * sendCode and goNext validate the form, write values into the shared maps and show loading before
 * calling the view model. View model results come back through startObserve: a delivered code
 * starts a 60-second resend countdown, a completed request closes the screen, and messages appear
 * as toasts. initView depends on isRegister already being injected by initBar.
 */
package com.calsatia.module_user.ui.activity

import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.calsatia.module_user.R
import com.calsatia.module_user.vm.UserViewModel
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.Utils

/**
 * 手机号注册 / 忘记密码
 */
class RegisterActivity : BaseVMActivity<UserViewModel>() {
    /**
     * Form values are kept in this companion map, so they outlive any single activity instance,
     * and keys from an earlier send or submit stay until overwritten.
     */
    companion object {
        val maps: MutableMap<String, String> = mutableMapOf()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_reg_pwd
    }

    /**
     * Only the exact string "true" selects registration. Any other non-null value selects password
     * reset, and null leaves the labels unchanged and makes goNext stop after filling maps.
     */
    @JvmField
    var isRegister: String? = null

    override fun providerVMClass(): Class<UserViewModel>? = UserViewModel::class.java

    override fun initBar() {
        // This injection sets isRegister, which initView and goNext both read.
        ARouter.getInstance().inject(this)  //注入arouter参数
        mImmersionBar!!.fitsSystemWindows(true)
            .statusBarColor(R.color.login_about_bg).init()
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.apply {
            // An mCommonData emission counts as a finished request, so loading is hidden and the
            // screen closes.
            mCommonData.observe(this@RegisterActivity) {
                sulDo()
            }
            mSmsCode.observe(this@RegisterActivity) {
                hideLoading()
                onTime()
            }
            sulMsg.observe(this@RegisterActivity) {
                this@RegisterActivity.toast(it)
            }
            errMsg.observe(this@RegisterActivity) {
                onErrorGo(it)
            }
        }
    }


    private fun sulDo() {
        hideLoading()
        finish()
    }

    /**
     * Null messages are ignored, which leaves any loading indicator showing.
     */
    private fun onErrorGo(it: String?) {
        it?.let {
            hideLoading()
            this@RegisterActivity.toast(it)
        }
    }

    override fun initView() {
        isRegister?.let {
            findViewById<TextView>(R.id.register_tv_title).text =
                if (it == "true") "手机号注册" else "忘记密码"
            findViewById<Button>(R.id.register_tv_go).text = if (it == "true") "下一步" else "完成"
        }
    }


    override fun initData() {
    }

    /**
     * Matches the tapped view against each known view by equality. Taps on any other view do
     * nothing.
     */
    fun click(v: View) {
        if (v == findViewById<TextView>(R.id.register_tv_send_code)) {  //  获取验证码
            sendCode()
        } else if (v == findViewById<ImageView>(R.id.register_iv_back)) {  //退出
            finish()
        } else if (v == findViewById<Button>(R.id.register_tv_go)) {  //  下一步 / 完成
            goNext()
        }
    }

    private fun goNext() {
        // Checks run in order, and the first one that fails shows its toast and returns. For
        // example, a 10-digit phone passes the empty check but stops at the length check.
        if (findViewById<EditText>(R.id.register_edit_phone).text.isEmpty()) {
            this.toast("手机号不能为空~")
            return
        }
        if (findViewById<EditText>(R.id.register_edit_phone).text.toString().length != 11) {
            this.toast("请输入11位手机号~")
            return
        }
        if (findViewById<EditText>(R.id.register_edit_code).text.isEmpty()) {
            this.toast("验证码不能为空~")
            return
        }
        if (findViewById<EditText>(R.id.register_edit_pwd).text.isEmpty()) {
            this.toast("密码不能为空~")
            return
        }
        // For example, "12345" is rejected and "123456" passes.
        if (findViewById<EditText>(R.id.register_edit_pwd).text.toString().length < 6) {
            this.toast("密码必须大于等于6位~")
            return
        }
        if (findViewById<EditText>(R.id.register_edit_pwd_ok).text.isEmpty()) {
            this.toast("确认密码不能为空~")
            return
        }
        if (findViewById<EditText>(R.id.register_edit_pwd_ok).text.toString() != findViewById<EditText>(
                R.id.register_edit_pwd
            ).text.toString()
        ) {
            this.toast("密码和确认密码不一致~")
            return
        }
        // All four entries are written only after every check has passed.
        maps["mobile"] = findViewById<EditText>(R.id.register_edit_phone).text.toString()
        maps["code"] = findViewById<EditText>(R.id.register_edit_code).text.toString()
        maps["password"] = findViewById<EditText>(R.id.register_edit_pwd).text.toString()
        maps["password2"] = findViewById<EditText>(R.id.register_edit_pwd_ok).text.toString()
        isRegister?.let {
            if (it == "true") {
                RouterJump.goJump("/user/RegisterNextActivity")
            } else {
                forgetPwd()
            }
        }
    }

    private fun forgetPwd() {
        showLoading()
        // The whole shared map goes through Utils.map2Sort, including any keys left from earlier
        // steps.
        mViewModel.forgetPwd(Utils.map2Sort(maps))
    }

    private fun sendCode() {
        if (findViewById<EditText>(R.id.register_edit_phone).text.isEmpty()) {
            this.toast("手机号不能为空~")
            return
        }
        if (findViewById<EditText>(R.id.register_edit_phone).text.toString().length != 11) {
            this.toast("请输入11位手机号~")
            return
        }
        showLoading()
        maps["mobile"] = findViewById<EditText>(R.id.register_edit_phone).text.toString()
        // Only mobile is refreshed here, but the whole map is sent, so it may still hold values
        // from an earlier goNext.
        mViewModel.sendCode(maps)
    }

    private var timer: CountDownTimer? = null

    private fun onTime() {
        // Stays disabled for the full countdown so that repeated taps cannot request another code.
        findViewById<TextView>(R.id.register_tv_send_code).isEnabled = false
        timer = object : CountDownTimer(60000, 1000) {
            override fun onTick(milliSecondsUntilDone: Long) {
                // Remaining milliseconds are truncated to whole seconds. For example, 42500 ms
                // shows "42秒后重发".
                findViewById<TextView>(R.id.register_tv_send_code).text =
                    "" + milliSecondsUntilDone / 1000 + "秒后重发"
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.register_tv_send_code).isEnabled = true
                findViewById<TextView>(R.id.register_tv_send_code).text = "获取验证码"
            }
        }
        timer!!.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops later ticks from updating views after the activity is destroyed.
        timer?.cancel()
    }
}
