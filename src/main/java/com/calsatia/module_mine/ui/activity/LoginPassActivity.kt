/*
 * A password-change screen that shows the phone number stored under "user_phone" and has two
 * masked input fields. Confirm checks that both fields are non-empty, then sends mobile,
 * old_password and the new password through Utils.map2Sort to MineViewModel.userModifyPassword.
 * The first field is sent as old_password, and the second is sent as both password and password2.
 * A change in mUserModifyPassword shows a success toast and closes the screen, while errMsg hides
 * the loading view and shows the message.
 */
package com.calsatia.module_mine.ui.activity

import android.text.InputType
import android.view.View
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
import kotlinx.android.synthetic.main.activity_login_pass.*

class LoginPassActivity:BaseVMActivity<MineViewModel>() {
    override fun providerVMClass(): Class<MineViewModel>? = MineViewModel::class.java
    override fun getLayoutResId(): Int  = R.layout.activity_login_pass
    override fun initBar() {
        ARouter.getInstance().inject(this)
        mImmersionBar!!.titleBar (toolbar(this)).keyboardEnable(true).init ()
        title(this).text = "修改密码"
    }
    private val sp by lazy {SpUtils.getInstance()}
    private var phone = ""
    override fun initData() {
        // Gives the base class a new map, which modifyPassword later clears and fills as map.
        setMap(mutableMapOf())
    }
    override fun initView() {
        phone = sp.getString("user_phone")

        tv_phone.text = phone
        // Combining the class and variation flags makes the field a masked text password input.
        ed_inputpswd.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        ed_inputpswd2.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT

        btn_confirm.setOnClickListener{
            if(ed_inputpswd.text.toString().isEmpty()){
                toast(this, "密码不能为空")
                return@setOnClickListener
            }
            if(ed_inputpswd2.text.toString().isEmpty()){
                toast(this, "密码不能为空")
                return@setOnClickListener
            }
            modifyPassword()
        }
    }

    fun click(v: View) {
        when (v.id) {
            R.id.base_iv_back -> finish()
        }
    }

    /**
     * 修改密码
     */
    private fun modifyPassword(){
        ZLogger.e("============================",phone)
        // Clearing first means that a repeated tap sends only the current field values.
        map.clear()
        map["mobile"] = phone
        map["old_password"] = ed_inputpswd.text.toString()
        map["password"] = ed_inputpswd2.text.toString()
        map["password2"] = ed_inputpswd2.text.toString()
        (mViewModel as MineViewModel).userModifyPassword(Utils.map2Sort(map))
    }

    override fun startObserve() {
        super.startObserve()
        (mViewModel as MineViewModel).mUserModifyPassword.observe(this){
            setLayout()
        }
        mViewModel.errMsg.observe(this){
            nextError(it)
        }
    }

    private fun nextError(msg : String?){
        hideLoading()
        // The !! throws if the error message is null.
        toast(this,msg!!)
    }
    private fun setLayout() {
        toast(this,"修改密码成功")
        finish()
    }

}
