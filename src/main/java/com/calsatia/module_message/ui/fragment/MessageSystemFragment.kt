/*
 * Shows the latest system message from MessageViewModel and turns the view model's error messages
 * into toasts. startObserve subscribes to both LiveData streams. Each posted message goes to
 * setLayout, which fills the logo, title and formatted time.
 */
package com.calsatia.module_message.ui.fragment

import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.calsatia.module_message.R
import com.calsatia.module_message.model.SystemMsgBean
import com.calsatia.module_message.vm.MessageViewModel
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.utils.Utils

/**
 * 系统消息
 */
class MessageSystemFragment : BaseVMFragment<MessageViewModel>() {

    override fun providerVMClass(): Class<MessageViewModel> = MessageViewModel::class.java

    override fun getLayoutResId(): Int {
        return R.layout.fragment_message_system
    }


    override fun initView() {
    }

    override fun lazyLoad() {
    }

    override fun startObserve() {
        super.startObserve()
        // With the fragment as owner, updates arrive only while it is started and stop when it is
        // destroyed.
        mViewModel.mSystemMsg.observe(this, Observer {
            setLayout(it)
        })
        mViewModel.errMsg.observe(this, Observer {
            // activity!! throws if an error arrives while the fragment is detached.
            mViewModel.toast(activity!!, it)
        })
    }

    private fun setLayout(it: SystemMsgBean?) {
        // A null bean leaves the views as they were.
        it?.let { it ->
            requireView().findViewById<ImageView>(R.id.message_system_iv_image).chAllRoundImage(activity!!,R.mipmap.hp_logo)
            requireView().findViewById<TextView>(R.id.message_system_tv_content).text = it.title
            // The raw created_at value is turned into display text by Utils.chatTime.
            requireView().findViewById<TextView>(R.id.message_system_tv_time).text = Utils.chatTime(it.created_at)
        }
    }
}
