/*
 * Shows a bottom input sheet for sending room text. Pressing send rejects blank or whitespace-only
 * input with a toast. Otherwise it dismisses the sheet, hands the listener a Bundle with type
 * "send", the text and the uid from setData, then clears the field.
 */
package com.calsatia.phonelive.ui.view

import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.calsatia.phonelive.R
import com.lxj.xpopup.core.BottomPopupView
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.utils.interfaces.OnXPopListener

class RoomSendPopup(context: Context) : BottomPopupView(context) {

    var lister: OnXPopListener? = null
    /**
     * Stays empty until setData is called, and is sent exactly as stored.
     */
    private var uid = ""

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.room_bottom_tv_send).setOnClickListener {
            if (findViewById<EditText>(R.id.room_bottom_edit_input).text.toString().trim().isEmpty()) {
                toast(context, "输入不能为空~")
            } else {
                dismiss()
                lister?.onSetClick(Bundle().apply {
                    putString("type", "send")
                    // The untrimmed text is sent. Trimming is used only for the blank check above.
                    putString("text", findViewById<EditText>(R.id.room_bottom_edit_input).text.toString())
                    putString("uid", uid)
                })
                // The Bundle already holds the text, so clearing afterwards only makes the next
                // showing start empty.
                findViewById<EditText>(R.id.room_bottom_edit_input).setText(null)
            }
        }
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    fun setClick(lister: OnXPopListener) {
        this.lister = lister
    }

    fun setData(uid: String) {
        this.uid = uid
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_room_input
    }
}
