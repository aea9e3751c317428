/*
 * Popup for exchanging an entered amount. Each non-empty edit of et_hznum is reported to the
 * listener as "hzchangeMoney", so the caller can compute a value and push it back through setZuan
 * into tv_zsnum. btn_confirm checks the amount, reports it as "ConfirmChange", then closes and
 * resets the fields. setToalZuan stores the available total, which is shown in tv_needexchange,
 * and tv_allexchange copies that total into the input.
 */
package com.calsatia.module_mine.ui.view

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.calsatia.module_mine.R
import com.lxj.xpopup.core.CenterPopupView
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.utils.interfaces.OnXPopListener
import kotlinx.android.synthetic.main.pop_exchange_list.view.*

class ExchangePopup(context: Context) : CenterPopupView(context) {

    var listener: OnXPopListener? = null
    // The total is kept here so that a value set before the layout exists is still shown when
    // onCreate runs initView.
    private var totalstr = ""

    override fun getImplLayoutId(): Int {
        return R.layout.pop_exchange_list
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_needexchange).text = totalstr
        // initView runs again from setToalZuan; avoid registering the watcher twice
        findViewById<EditText>(R.id.et_hznum).removeTextChangedListener(mTextWatcher)
        findViewById<EditText>(R.id.et_hznum).addTextChangedListener(mTextWatcher)
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            // The empty check comes first, then the zero check. Text that does not parse as a
            // number gives null at the next check, and that check does not stop it.
            if (et_hznum.text.toString().isEmpty()) {
                toast(context, "请输入兑换数量")
                return@setOnClickListener
            }
            // Any text that reads as zero ("0", "0.0", "0.00", ...) is rejected.
            if (et_hznum.text.toString().toDoubleOrNull() == 0.0) {
                toast(context, "兑换数量不能为0")
                return@setOnClickListener
            }
            listener?.let {
                val bundle = Bundle()
                bundle.putString("type", "ConfirmChange")
                bundle.putString("zsnum", et_hznum.text.toString())
                it.onSetClick(bundle)
            }

            dismiss()
            // Clearing fires onTextChanged with empty text, which the watcher ignores, so no
            // "hzchangeMoney" is sent for the reset. tv_zsnum is therefore reset by hand.
            et_hznum.setText(null)
            tv_zsnum.text = "0"
        }
        findViewById<TextView>(R.id.tv_allexchange).setOnClickListener {
            // Setting the text fires the watcher, so the listener also gets "hzchangeMoney"
            // carrying the full total.
            et_hznum.setText(tv_needexchange.text.toString())
        }
    }


    // The watcher is a single stored instance, so removeTextChangedListener can find and drop the
    // same object before it is added again.
    private val mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}
        override fun onTextChanged(s: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
            if (s.isNotEmpty()) {
                listener?.let {
                    val bundle = Bundle()
                    bundle.putString("type", "hzchangeMoney")
                    bundle.putString("hznum", s.toString())
                    it.onSetClick(bundle)
                }
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }


    fun setExchangeListener(listener: OnXPopListener) {
        this.listener = listener
    }

    fun setZuan(num: String) {
        // This needs the layout to exist already. Unlike setToalZuan, it does not hold the value
        // for later.
        findViewById<TextView>(R.id.tv_zsnum).text = num
    }


    fun setToalZuan(num: String) {
        totalstr = num
        // Before onCreate the value waits in totalstr. Afterwards, initView re-runs, rewriting the
        // text and re-binding every listener.
        if (findViewById<TextView>(R.id.tv_needexchange) != null) {
            initView()
        }
    }


}
