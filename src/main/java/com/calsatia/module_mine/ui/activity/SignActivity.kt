/*
 * Real-name verification form: the user's name and ID card number are sent through
 * MineViewModel.bindIdentBean. Any emission on mBindIdentBean counts as success: event 25 is
 * posted, a toast is shown and the screen closes. An error hides the loading state and toasts the
 * message.
 */
package com.calsatia.module_mine.ui.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.calsatia.module_mine.R
import com.calsatia.module_mine.vm.MineViewModel
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.eventPost
import com.lanterel.common_base.ext.title
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.ext.toolbar

class SignActivity: BaseVMActivity<MineViewModel>() {

    override fun providerVMClass(): Class<MineViewModel> = MineViewModel::class.java

    override fun getLayoutResId(): Int = R.layout.activity_sign

    override fun initBar() {
        ARouter.getInstance().inject(this)
        mImmersionBar!!.titleBar(toolbar()).keyboardEnable(true).init()
        title().text = "实名认证"
    }

    override fun initData() {
        // map is an inherited member; it is replaced with a fresh mutable map each time initData
        // runs.
        map = mutableMapOf()
    }

    override fun initView() {
        findViewById<Button>(R.id.btn_ok).setOnClickListener {
            // Cleared on each tap so only the current fields are sent; empty inputs are sent as
            // empty strings, with no check here.
            map.clear()
            map.put("name", findViewById<EditText>(R.id.et_name).text.toString())
            map.put("idcard", findViewById<EditText>(R.id.et_idCard).text.toString())
            mViewModel.bindIdentBean(map)
        }
    }

    override fun startObserve() {
        super.startObserve()
        // The emitted value is ignored; only its arrival matters.
        mViewModel.mBindIdentBean.observe(this, Observer {
            setLayout()
        })
        mViewModel.errMsg.observe(this, Observer {
            nextError(it)
        })
    }

    private fun setLayout(){
        // The event is posted before finish, so listeners hear about it while this screen is still
        // open.
        eventPost(25)
        toast("认证成功")
        finish()
    }

    private fun nextError(it:String?){
        hideLoading()
        toast(this, it!!)
    }

    fun click(v: View){
        when(v.id){
            R.id.base_iv_back -> finish()
        }
    }
}
