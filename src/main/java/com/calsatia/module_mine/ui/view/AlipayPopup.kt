/*
 * Center popup that collects a name and an account number and hands them to an OnXPopListener as a
 * Bundle. Tapping btn_save checks both fields, sends type "alipay" with the two values, clears the
 * inputs and closes.
 */
package com.calsatia.module_mine.ui.view

import android.content.Context
import android.os.Bundle
import android.widget.Button
import com.calsatia.module_mine.R
import com.lxj.xpopup.core.CenterPopupView
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.utils.interfaces.OnXPopListener
import kotlinx.android.synthetic.main.pop_alipay_list.view.*

class AlipayPopup(context: Context) : CenterPopupView(context) {

    var listener: OnXPopListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.pop_alipay_list
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        findViewById<Button>(R.id.btn_save).setOnClickListener {
            // The trim is used only for this check. A field of only spaces counts as empty, but
            // the values sent below keep any surrounding spaces.
            if (et_name.text.toString().trim().isEmpty()){
                toast(context, "输入不能为空~")
                return@setOnClickListener
            }
            if (et_num.text.toString().trim().isEmpty()){
                toast(context, "输入不能为空~")
                return@setOnClickListener
            }
            dismiss()
            listener?.let {
                val bundle = Bundle()
                bundle.putString("type", "alipay")
                bundle.putString("numalipay", et_num.text.toString())
                bundle.putString("namealipay", et_name.text.toString())
                it.onSetClick(bundle)
            }
            // The inputs are cleared after the callback, so the listener reads the text first and
            // a reused instance reopens empty.
            et_name.setText(null)
            et_num.setText(null)
            dismiss()
        }
    }

    fun setAlipayListener(listener: OnXPopListener) {
        this.listener = listener
    }


}
