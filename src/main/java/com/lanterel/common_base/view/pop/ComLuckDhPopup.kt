/*
 * A centred confirm dialog that shows a message on one of two backgrounds. Confirm notifies the
 * listener and then closes; cancel only closes. setData must run before the popup is created,
 * because initView reads content and bg only once, in onCreate.
 */
package com.lanterel.common_base.view.pop

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.lanterel.common_base.R
import com.lanterel.common_base.utils.interfaces.OnComListener

open class ComLuckDhPopup (context: Context):CenterPopupView(context) {

    var listener: OnComListener? = null
    private var content:String = ""
    private var bg:String = ""
    override fun getImplLayoutId(): Int {
        return R.layout.pop_com_dh_layout
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView(){
        // An empty bg keeps the layout's own background. "1" picks the first drawable, and any
        // other value picks the second.
        if (bg.isNotEmpty()){
            if (bg == "1"){
                findViewById<LinearLayout>(R.id.pop_tv_com_bg).setBackgroundResource(R.drawable.shape_luck_dh_sul_bg)
            }else{
                findViewById<LinearLayout>(R.id.pop_tv_com_bg).setBackgroundResource(R.drawable.shape_luck_dh_sul_bg2)
            }
        }
        findViewById<TextView>(R.id.pop_tv_com_content).text = content
        findViewById<TextView>(R.id.pop_tv_com_cancel).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                dismiss()
            }
        })
        findViewById<TextView>(R.id.pop_tv_com_ok).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                listener?.onComClick()
                dismiss()
            }
        })
    }

    fun setData(content:String,bg:String){
        this.content = content
        this.bg = bg
    }

    fun setOnListener(listener:OnComListener){
        this.listener = listener
    }
}
