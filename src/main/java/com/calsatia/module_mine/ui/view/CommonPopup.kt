/*
 * Two-button confirmation popup whose message depends on a type string. setType picks the message,
 * and btn_ok reports that same type to the listener under "type" before closing. setType may be
 * called before or after the layout exists: initView runs from onCreate, and again from setType
 * once tv_content is present.
 */
package com.calsatia.module_mine.ui.view

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.calsatia.module_mine.R
import com.lxj.xpopup.core.CenterPopupView
import com.lanterel.common_base.utils.interfaces.OnXPopListener
import com.lanterel.common_base.utils.log.ZLogger

class CommonPopup(context: Context) : CenterPopupView(context) {

    var listener: OnXPopListener? = null

    // "cache" asks to clear the cache, "exit" asks to quit
    private var type: String? = null

    override fun getImplLayoutId(): Int {
        return R.layout.common_dialog_two_button
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }


    private fun initView() {
        // Any other type, including null, leaves the layout's own text in place.
        if (type == "cache") {
            findViewById<TextView>(R.id.tv_content).text = "确定要清除全部缓存吗？"
        } else if (type == "exit") {
            findViewById<TextView>(R.id.tv_content).text = "确定要退出吗？"
        }

        findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.btn_ok).setOnClickListener {
            listener?.let {
                val bundle = Bundle()
                ZLogger.e("==========" + type)
                // If setType was never called, type is null and the bundle holds a null string.
                bundle.putString("type", type)
                it.onSetClick(bundle)
            }
            dismiss()
        }
    }

    fun setClickListener(listener: OnXPopListener) {
        this.listener = listener
    }

    fun setType(type: String) {
        this.type = type
        // Before onCreate the view is absent, so onCreate applies the type later. Calling initView
        // here also re-binds both buttons, replacing their earlier listeners.
        if (findViewById<TextView>(R.id.tv_content) != null) {
            initView()
        }
    }


}
