/*
 * Bottom popup holding a comment field. The confirm button rejects empty input with a toast.
 * Otherwise it closes the popup, passes the text to the listener in a Bundle and clears the field.
 */
package com.calsatia.module_community.ui.view

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import com.calsatia.module_community.R
import com.calsatia.module_community.ui.activity.DynamicDetailsActivity
import com.lxj.xpopup.core.BottomPopupView
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.utils.interfaces.OnXPopListener

/**
 * 发送评论的弹窗
 */
open class SendCommentPopup(context: Context) : BottomPopupView(context) {
    //代理对象
    var lister: OnXPopListener? = null
    lateinit var mInputManager: InputMethodManager//软键盘管理类
    override fun getImplLayoutId(): Int {
        return R.layout.pop_comment_send
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        val btnConfirm = findViewById<Button>(R.id.btn_confirm)


        btnConfirm.setOnClickListener {
            val etSendComment = findViewById<EditText>(R.id.et_sendComment)
            // Only a zero-length field is refused; whitespace-only text still passes and is sent.
            if (etSendComment.text.length == 0) {
                toast(context, "输入不能为空~")
                return@setOnClickListener
            }
            // The popup closes before the callback runs. The field is cleared only after the
            // listener has its string, so the next opening starts empty.
            dismiss()
            if (lister != null) {
                val bundle = Bundle()
                bundle.putString("type", "send")
                val etSendComment1 = findViewById<EditText>(R.id.et_sendComment)
                bundle.putString("text", etSendComment1.text.toString())
                lister!!.onSetClick(bundle)
            }
            val etSendComment2 = findViewById<EditText>(R.id.et_sendComment)
            etSendComment2.setText(null)
        }
    }


    /**
     * Only the detail activity can be set here, and it then receives the send events as the
     * OnXPopListener.
     */
    fun setClick(lister: DynamicDetailsActivity) {
        this.lister = lister
    }
}
