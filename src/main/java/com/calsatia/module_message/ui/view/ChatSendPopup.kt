/*
 * A centred popup that shows a user's avatar, name and ID with a diamond balance, and collects an
 * amount and a password for the caller. Callers give data through setData and a callback through
 * setDialogListener. onCreate then fills the views through initView. The confirm button checks
 * that both inputs are non-empty, packs them into a Bundle for OnXPopListener.onSetClick and
 * closes the popup.
 */
package com.calsatia.module_message.ui.view

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.calsatia.module_message.R
import com.lxj.xpopup.core.CenterPopupView
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.model.UserInfoBean
import com.lanterel.common_base.utils.interfaces.OnXPopListener

open class ChatSendPopup(context: Context) : CenterPopupView(context) {

    var listener: OnXPopListener? = null
    var userInfo: UserInfoBean? = null

    /**
     * Stays empty until setData runs, so the balance label then reads "余额钻石".
     */
    var diamonds = ""

    override fun getImplLayoutId(): Int {
        return R.layout.pop_chat_send
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    /**
     * Can run more than once: each call rewrites the texts and replaces both click listeners.
     */
    private fun initView() {
        // Without user info, the avatar, name and ID views keep their layout defaults.
        userInfo?.let {
            findViewById<ImageView>(R.id.iv_img)
                .chAllRoundImage(context, it.headimgurl, R.mipmap.icon_head_def)
            findViewById<TextView>(R.id.tv_name).text = it.nickname
            findViewById<TextView>(R.id.tv_id).text = "ID:" + it.id
        }
        // For example, diamonds "120" gives "余额120钻石".
        findViewById<TextView>(R.id.tv_bi).text = "余额" + diamonds + "钻石"

        findViewById<Button>(R.id.buttom_btn).setOnClickListener {
            val num1 = findViewById<EditText>(R.id.et_num1).text
            // Only emptiness is checked, so spaces or non-numeric text pass through.
            if (num1.isEmpty()) {
                toast(context, "数量不能为空~")
                return@setOnClickListener
            }
            val num2 = findViewById<EditText>(R.id.et_num2).text
            if (num2.isEmpty()) {
                toast(context, "密码不能为空~")
                return@setOnClickListener
            }
            listener?.let {
                val bundle = Bundle()
                // The callback reads the raw, untrimmed inputs under the keys "value" and
                // "password".
                bundle.putString("value", num1.toString())
                bundle.putString("password", num2.toString())
                it.onSetClick(bundle)
            }
            // The popup closes even when no listener is set, and then the input is dropped.
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    fun setData(userInfo: UserInfoBean?, diamonds: String?) {
        this.userInfo = userInfo
        // !! throws NullPointerException for a null balance before any view changes.
        this.diamonds = diamonds!!
        // Views exist only after the popup has been created
        if (findViewById<ImageView>(R.id.iv_img) != null) initView()
    }

    /**
     * Same as setting listener directly, and the last listener set wins.
     */
    fun setDialogListener(listener: OnXPopListener) {
        this.listener = listener
    }

}
