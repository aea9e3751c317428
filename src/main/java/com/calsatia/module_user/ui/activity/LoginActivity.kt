/*
 * Runs the login screen, where a user signs in with a phone number and either an SMS code or a
 * password. click routes each tapped view to a handler. sendCode and goLogin check the phone
 * field, fill the shared map and call the view model. startObserve connects the view model's
 * results back to the screen: a sent code starts a 60-second resend countdown, a logged-in user
 * has its tokens and ids stored in SpUtils before the screen closes, and errors are shown as
 * toasts. isPwdLogin chooses which field meaning and which login request are used.
 */
package com.calsatia.module_user.ui.activity

import android.os.CountDownTimer
import android.text.InputType
import android.view.View

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer

import com.calsatia.module_user.R
import com.calsatia.module_user.model.LoginBean
import com.calsatia.module_user.vm.UserViewModel
import com.opensource.svgaplayer.SVGAParser
import com.lanterel.common_base.api.Api
import com.lanterel.common_base.base.AppManager
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.SpUtils
import com.lanterel.common_base.utils.Utils

import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginActivity : BaseVMActivity<UserViewModel>() {

    /**
     * False means SMS-code mode, the starting mode. changeLogin flips it, and goLogin reads it to
     * pick the request key and the view model call.
     */
    private var isPwdLogin = false
    /**
     * Kept so that onDestroy can cancel the countdown. Each call to onTime replaces it.
     */
    private var timer : CountDownTimer? = null
    private val sp : SpUtils by lazy { SpUtils.getInstance() }
    private val parser : SVGAParser by lazy { SVGAParser(this) }

    override fun providerVMClass(): Class<UserViewModel>? {
        return UserViewModel::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_login
    }

    override fun initBar() {
        mImmersionBar!!.init()
    }

    override fun initData() {
        map = LinkedHashMap()
    }

    override fun initView() {
        AppManager.finishOthersActivity(this)
        // Fills in the phone number that loginSul saved after the last successful login.
        login_edit_phone.setText(sp.getString("user_phone"))
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.run {
            //登录成功
            mLoginUser.observe(this@LoginActivity, Observer {
                loginSul(it)
            })
            //发送验证码
            mSmsCode.observe(this@LoginActivity, Observer {
                hideLoading()
                onTime()
            })
            errMsg.observe(this@LoginActivity, Observer {
                onErrorNext(it)
            })
        }
    }

    private fun onErrorNext(msg : String?) {
        hideLoading()
        // A null error message throws here.
        toast(msg!!)
    }

    private fun loginSul(bean : LoginBean?) {
        hideLoading()
        // A null result only dismisses the loading indicator, and the screen stays open.
        if (bean == null) {
           return
        }
        toast("登录成功")
        RouterJump.goJump("/app/MainActivity")
        sp.put("token", bean.token)
        sp.put("ry_token", bean?.rc_token)
        sp.put("user_id", bean?.uid.toString())
        sp.put("user_name", bean?.nickname)
        // Saves the number as typed in the field, which initView reads back next time.
        sp.put("user_phone", login_edit_phone.text.toString())
        finish()
    }

    fun click(v: View) {
        // Matches the clicked view against the layout's views. Any other view does nothing.
        when(v) {
            login_tv_send_code -> sendCode()
            login_tv_go -> goLogin()
            login_tv_change -> changeLogin()
            login_tv_xy -> RouterJump.goJump("/app/HpWebActivity", bundleOf("url" to Api.loginUrl))
            login_tv_register -> RouterJump.goJump("/user/RegisterActivity",bundleOf("isRegister" to "true"))
            login_tv_forget_pwd -> RouterJump.goJump("/user/RegisterActivity",bundleOf("isRegister" to "false"))
        }
    }

    /**
     * 发送验证码
     */
    private fun sendCode() {
        if (login_edit_phone.text.isEmpty()) {
            toast("手机号不能为空~")
            return;
        }
        // The number must be exactly 11 characters; a 10-character entry is rejected with a toast.
        if (login_edit_phone.text.toString().length != 11) {
            toast("请输入11位手机号~")
            return
        }
        showLoading()
        map.put("mobile",login_edit_phone.text.toString())
        mViewModel.sendCode(Utils.map2Sort(map))
    }

    /**
     * 切换登录方式
     */
    private fun changeLogin() {
        isPwdLogin = !isPwdLogin
        login_tv_send_code.visibility = if (isPwdLogin) View.GONE else View.VISIBLE
        login_tv_forget_pwd.visibility = if (isPwdLogin) View.VISIBLE else View.GONE
        login_edit_pwd.hint = if (isPwdLogin) "请输入密码" else "请输入验证码"
        login_tv_change.text = if (isPwdLogin) "验证码登录" else "账号密码登录"
        // Password mode masks the input as a text password, while code mode shows a numeric
        // keypad.
        login_edit_pwd.inputType = if (isPwdLogin) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD else InputType.TYPE_CLASS_NUMBER
    }

    /**
     * 登录
     */
    private fun goLogin() {
        if (login_edit_phone.text.isEmpty()) {
            toast("手机号不能为空~")
            return;
        }
        if (login_edit_phone.text.toString().length != 11) {
            toast("请输入11位手机号~")
            return
        }

        if (login_edit_pwd.text.toString().isEmpty()) {
            toast( if (isPwdLogin) "密码不能为空~" else "验证码不能为空~")
            return
        }
        // Turns the button off for one second so rapid taps don't send duplicate requests.
        launch {
            login_tv_go.isEnabled = false
            delay(1000)
            login_tv_go.isEnabled = true
        }
        showLoading()
        // Clears the map so a key from the other mode isn't sent along.
        map.clear()
        map.put("mobile",login_edit_phone.text.toString())
        map.put(if (isPwdLogin)"password" else "code",login_edit_pwd.text.toString())
        if (isPwdLogin) {
            mViewModel.pwdLogin(Utils.map2Sort(map))
        } else {
            mViewModel.smsLogin(Utils.map2Sort(map))
        }
    }


    private fun onTime() {
        login_tv_send_code.isEnabled = false
        // Runs 60 seconds with a tick every second. The label uses integer division, so 59999 ms
        // shows 59.
        timer = object : CountDownTimer(60 * 1000L,1000) {
            override fun onTick(millisUntilFinished: Long) {
                login_tv_send_code.text = "${millisUntilFinished / 1000}秒后重发"
            }

            // Lets the user request a new code once the countdown ends.
            override fun onFinish() {
                login_tv_send_code.isEnabled = true
                login_tv_send_code.text = "获取验证码"
            }

        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticks so they no longer update views after the screen is destroyed.
        timer?.cancel()
    }
}
