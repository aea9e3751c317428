/*
 * A centred dialog that asks for a four-digit room password under an optional round avatar. Each
 * text change from the PwdEditText is checked, and once the length reaches 4 the listener is
 * called with the text and the field. setData can come before or after creation: it stores the URL
 * and reruns initView when the avatar view already exists.
 */
package com.lanterel.common_base.view.pop

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.lxj.xpopup.core.CenterPopupView
import com.lanterel.common_base.R
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.utils.PwdEditText

open class RoomPwdPopup(context: Context):CenterPopupView(context) {

    var listener: OnViewXPopListener?=null
    private var url:String = ""
    override fun getImplLayoutId(): Int {
        return R.layout.pop_room_enter_pwd
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }
    private fun initView(){
        if (url.isNotEmpty()){
            findViewById<ImageView>(R.id.head_image).chAllRoundImage(context,url)
        }
        findViewById<ImageView>(R.id.guan_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        findViewById<PwdEditText>(R.id.pwd_text).setOnTextChangeListener(object : PwdEditText.OnTextChangeListener {
            override fun onTextChange(text: String) {
                // Fires on every change that leaves exactly four characters, so editing back to
                // four characters fires it again.
                if (text.length == 4) {
                    listener?.onSetClick(text, findViewById(R.id.pwd_text))
                }
            }
        })
    }
    fun setData(url:String){
        this.url = url
        if (findViewById<ImageView>(R.id.head_image) != null){
            initView()
        }
    }
    fun setDialogListener(listener: OnViewXPopListener){
        this.listener = listener
    }
    fun refreshError(){

    }
    interface OnViewXPopListener {
        fun onSetClick(data: Any? = null, view: PwdEditText)
    }
}
