/*
 * Lets the user set a payment password by first requesting an SMS code for the phone number stored
 * under "user_phone" in SpUtils, then submitting that code with the new password through
 * MineViewModel. Both requests reuse the inherited map, which is cleared and refilled before each
 * call. Results come back as LiveData observed in startObserve: a sent code starts a 60-second
 * resend countdown, a successful password change closes the screen, and an error message is shown
 * as a toast.
 */
package com.calsatia.module_mine.ui.activity

import android.os.CountDownTimer
import android.text.InputType
import android.view.View

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.calsatia.module_mine.R
import com.calsatia.module_mine.vm.MineViewModel
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.title
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.ext.toolbar
import com.lanterel.common_base.utils.SpUtils
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.log.ZLogger

import kotlinx.android.synthetic.main.activity_exchange_pass.*

class ExchangePassActivity : BaseVMActivity<MineViewModel>() {

    // Kept so that onDestroy can cancel a countdown that is still running; it stays null until a
    // code has been sent once.
    private var timer: CountDownTimer? = null

    private val sp: SpUtils by lazy { SpUtils.getInstance() }

    private var phone: String=""

    override fun providerVMClass() = MineViewModel::class.java

    override fun getLayoutResId() = R.layout.activity_exchange_pass

    override fun initBar() {

        ARouter.getInstance().inject(this)
        mImmersionBar!!.titleBar(toolbar()).keyboardEnable(true).init()
        title().text = "交易密码"
    }

    override fun initData() {

        map = mutableMapOf()
    }

    override fun initView() {


        // Read once here; getCode and setPassword both send this value as "mobile", so the screen
        // never asks for a number.
        phone = sp.getString("user_phone")

        tv_phone.text = phone

        ed_yzm.inputType = InputType.TYPE_CLASS_NUMBER

        ed_inputpay_pswd.inputType = InputType.TYPE_CLASS_NUMBER

        btn_getyzm.setOnClickListener {

            getCode()
        }

        btn_confirm.setOnClickListener {

            // Only emptiness is checked here, not length or format, so any non-empty digits reach
            // the view model.
            if (ed_yzm.text.toString().isEmpty()) {
                toast(this, "验证码不能为空")
                return@setOnClickListener
            }

            if (ed_inputpay_pswd.text.toString().isEmpty()) {
                toast(this, "支付密码不能为空")
                return@setOnClickListener
            }

            setPassword()
        }
    }

    private fun getCode() {

        ZLogger.e("============================", phone)

        // Clearing first stops keys from an earlier request, such as "code" and "password", from
        // riding along with the SMS request.
        map.clear()

        map.put("mobile", phone)

        mViewModel.userSendSms(map)
    }

    private fun setPassword() {

        ZLogger.e("============================", phone)

        map.clear()

        map.put("mobile", phone)

        map.put("code", ed_yzm.text.toString())

        map.put("password", ed_inputpay_pswd.text.toString())

       // This map goes through Utils.map2Sort before it is sent, while the SMS request sends the
       // map unchanged.
       mViewModel.setPayPassword(Utils.map2Sort(map))
    }

    override fun startObserve() {

        super.startObserve()

        mViewModel.mUserSendSms.observe(this, Observer {

            setcode()
        })

        mViewModel.mComBean.observe(this, Observer {

            setLayout()
        })

        mViewModel.errMsg.observe(this, Observer {

            nextError(it)
        })
    }

    private fun nextError(it: String?) {
        // Hides any loading indicator before the message is shown, so a failed request does not
        // leave the screen blocked.
        hideLoading()
        toast(this, it!!)
    }

    private fun setcode() {

        toast(this, "获取成功")

        onTime()
    }

    private fun setLayout() {

        toast(this, "交易密码设置成功")

        finish()
    }

    // 60-second countdown before the code can be requested again
    private fun onTime() {

        // Disabled at once so repeated taps cannot send more code requests while the countdown
        // runs.
        btn_getyzm.setEnabled(false)

        timer = object : CountDownTimer(1000 * 60, 1000) {

            override fun onTick(millisUntilFinished: Long) {

                // Integer division drops the fraction, so 42,300 ms left shows as 42 and the last
                // tick never shows 0.
                btn_getyzm.text = "" + millisUntilFinished / 1000 + "秒后重发"
            }

            override fun onFinish() {

                btn_getyzm.setEnabled(true)

                btn_getyzm.text = "获取验证码"
            }
        }.start()
    }

    override fun onDestroy() {

        super.onDestroy()

        // Cancelling stops later ticks from updating a button whose activity is already gone.
        timer?.cancel()
    }

    fun click(v: View) {

        when (v.id) {

            R.id.base_iv_back -> finish()
        }
    }
}
