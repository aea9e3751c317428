/*
 * Withdrawal form: it shows an Alipay name, an account and a value passed in as intent extras,
 * which ARouter.inject in initBar fills before initView displays them. Confirming sends channel
 * "alipay" and the typed amount to the view model's withdrawApply. A success on mWithdrawApply
 * shows a toast, posts event code 11 and closes the screen. Failures from errMsg hide the loading
 * indicator and show the message.
 */
package com.calsatia.module_mine.ui.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.calsatia.module_mine.R
import com.calsatia.module_mine.vm.MineViewModel
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.eventPost
import com.lanterel.common_base.ext.title
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.ext.toolbar

class WalletWithdrawActivity : BaseVMActivity<MineViewModel>() {
    /**
     * The "" default is replaced by injection, which gives null when the extra is missing; setText
     * then shows empty text.
     */
    @JvmField
    var aliName: String? = ""

    @JvmField
    var aliAccount: String? = ""

    @JvmField
    var value: String? = ""
    override fun providerVMClass() = MineViewModel::class.java
    override fun getLayoutResId(): Int {
        return R.layout.activity_wallet_withdraw
    }

    override fun initBar() {
        ARouter.getInstance().inject(this)
        mImmersionBar?.titleBar(toolbar())!!
            .keyboardEnable(true)
            .init()
        title().text = "提现"
    }

    override fun initData() {
        map = LinkedHashMap()
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_txname).setText(aliName)
        findViewById<TextView>(R.id.tv_txzh).setText(aliAccount)
        findViewById<TextView>(R.id.tv_txmoney).setText(value)
        findViewById<Button>(R.id.btn_confirm).setOnClickListener { change() }
    }

    private fun change() {
        map.clear()
        map["channel"]="alipay"
        // The amount is sent exactly as typed, with no checking here, so an empty field is sent as
        // "".
        map["money"]=findViewById<EditText>(R.id.ed_txmoney).text.toString()
        mViewModel.withdrawApply(map)
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.mWithdrawApply.observe(this, Observer {
            setLayout()

        })
        mViewModel.errMsg.observe(this, Observer {
            nextError(it)
        })
    }

    private fun nextError(it: String?) {
        hideLoading()
        toast(this, it!!)
    }

    private fun setLayout() {
        toast(this, "申请成功，等待审核")
        // Posts event code 11 before closing the screen.
        eventPost(11)
        finish()
    }

    fun click(v: View) {
        when(v.id){
            R.id.base_iv_back -> finish()
        }
    }
}
