package com.calsatia.module_message.ui.fragment

import android.net.Uri

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.calsatia.module_message.R
import com.lanterel.common_base.base.BaseFragment

import io.rong.imkit.fragment.ConversationListFragment
import io.rong.imlib.model.Conversation

/**
 * 即时通讯
 */
class MessageFragment : BaseFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_message
    }

    override fun lazyLoad() {
        initLayout()
    }

    override fun initView() {
        // The child fragment manager ties the embedded list to this fragment's lifecycle, not the
        // activity's.
        val fragmentTransaction: FragmentTransaction =
            childFragmentManager.beginTransaction()
        val conversationListFragment = initConversationList()
        // Using replace instead of add means a repeated initView still leaves a single list in the
        // container.
        fragmentTransaction.replace(R.id.message_ll_chat, conversationListFragment)
        // This commit does not throw if state was already saved, but the swap can be lost when the
        // fragment is restored.
        fragmentTransaction.commitAllowingStateLoss()
    }


    private fun initLayout() {
    }


    /**
     * 获取ConversationList对象
     */
    private fun initConversationList(): Fragment {
        val fragment = ConversationListFragment()
        val uri = Uri.parse("rong://" + requireContext().packageName)
            .buildUpon()
            .appendPath("conversationlist")
            .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
            .build()
        fragment.setUri(uri)
        return fragment
    }

    /**
     * 当前fragment可见时设置标题栏
     * @param isVisibleToUser Boolean
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // requireView throws unless the view already exists, and a null mImmersionBar skips
            // the toolbar setup.
            mImmersionBar?.titleBar(requireView().findViewById<Toolbar>(R.id.message_toolbar))
                ?.init()
        }
    }
}
