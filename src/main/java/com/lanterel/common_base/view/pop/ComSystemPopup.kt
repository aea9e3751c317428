/*
 * A centred confirm dialog with a single message. Confirm notifies the optional listener and
 * closes; cancel only closes. The text is copied into the view once, in onCreate, so setData has
 * to be called before the popup is created for the text to appear.
 */
package com.lanterel.common_base.view.pop

import android.content.Context
import android.view.View
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.lanterel.common_base.R
import com.lanterel.common_base.utils.interfaces.OnComListener

open class ComSystemPopup(context: Context):CenterPopupView(context) {

    var listener: OnComListener? = null
    private var content:String = ""
    override fun getImplLayoutId(): Int {
        return R.layout.pop_com_layout
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView(){
        // If setData was never called, the message view stays blank.
        findViewById<TextView>(R.id.pop_tv_com_content).text = content
        findViewById<TextView>(R.id.pop_tv_com_cancel).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                dismiss()
            }
        })
        findViewById<TextView>(R.id.pop_tv_com_ok).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                listener?.onComClick()
                dismiss()
            }
        })
    }

    fun setData(content:String){
        this.content = content
    }

    fun setOnListener(listener:OnComListener){
        this.listener = listener
    }
}
