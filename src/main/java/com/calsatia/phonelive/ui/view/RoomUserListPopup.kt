/*
 * Shows a bottom sheet of room members in two lists and turns taps into Bundle requests for the
 * OnXPopListener. onCreate puts the on-mic RecyclerView, backed by mTopAdapter, inside a header of
 * mAdapter's off-mic list, then calls refresh. setData stores the list bean and mode flags but
 * refreshes only once the layout exists, so data given before showing is applied by onCreate.
 * Every request Bundle carries a "type" of downMai, upMai, out or user. Its "text" holds a user id
 * or the search input.
 */
package com.calsatia.phonelive.ui.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calsatia.phonelive.R
import com.calsatia.phonelive.adapter.UserListDownAdapter
import com.calsatia.phonelive.adapter.UserListUpAdapter
import com.calsatia.MicUserInfo
import com.calsatia.UserListBean
import com.lxj.xpopup.core.BottomPopupView
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.utils.interfaces.OnXPopListener

class RoomUserListPopup(context: Context) :
    BottomPopupView(context) {
    private val mAdapter by lazy {
        UserListDownAdapter()
    }
    private val mTopAdapter by lazy {
        UserListUpAdapter()
    }
    var listener: OnXPopListener? = null
     /**
      * When this is true, the popup works as a pull-onto-mic picker: the search row is shown, and
      * off-mic taps send upMai instead of out.
      */
     var isBao = false
    private var isHome = false
    /**
     * An empty string makes refresh clear the search box. Any other value leaves the typed text in
     * place.
     */
    private var isSearchUid = ""
    private var userListBean: UserListBean? = null
    override fun onCreate() {
        super.onCreate()
        val rv = findViewById<RecyclerView>(R.id.pop_room_user_List_rv)

        rv.layoutManager = LinearLayoutManager(rv.context)
        mAdapter.apply {
            //麦上用户列表所在的顶部view，通过addHeaderView加入
            val headView = (rv.context as Activity).layoutInflater.inflate(
                R.layout.item_room_user_list_top,
                rv.findViewById<RecyclerView>(R.id.pop_room_user_List_rv).parent as ViewGroup,
                false
            )
            val topRv = headView.findViewById<RecyclerView>(R.id.room_user_top_rv)
            topRv.layoutManager = LinearLayoutManager(topRv.context)
            topRv.adapter = mTopAdapter
            addHeaderView(headView)
            //开始添加列表的其他内容
            rv.adapter = this
        }

        refresh()
    }

    private fun refresh() {
        // Nothing is drawn until a bean is supplied; with null data, both lists keep what they
        // already showed.
        userListBean?.let { listBean ->
            mAdapter.headerLayout.let {

                it.findViewById<TextView>(R.id.room_user_top_tv_title).text =
                    if (isBao) "抱人上麦" else "成员"
                // The on-mic count is shown against a fixed eight seats, so 3 users gives 3/8. The
                // off-mic line shows a plain count.
                it.findViewById<TextView>(R.id.room_user_top_tv_up_num).text =
                    "麦上用户 ${listBean!!.mic_user.size}/8"
                it.findViewById<TextView>(R.id.room_user_top_tv_down_num).text =
                    "麦下用户 ${listBean!!.room_user.size}人"
                it.findViewById<LinearLayout>(R.id.room_user_top_ll_search).visibility =
                    if (isBao) View.VISIBLE else View.GONE
                if (isSearchUid==""){
                    it.findViewById<EditText>(R.id.room_user_top_edit_search).setText("")
                }
                mTopAdapter.apply {
                    setBao(isBao, isHome)
                    replaceData(listBean.mic_user)
                    // Tapping a child view in an on-mic row closes the popup and asks for that
                    // user to be taken down. For example, id 42 gives type downMai with text "42".
                    setOnItemChildClickListener { adapter, view, position ->
                        dismiss()
                        val item = adapter.getItem(position) as MicUserInfo
                        val murt = Bundle()
                        murt.putString("type", "downMai")
                        murt.putString("text", "${item.id}")
                        listener?.onSetClick(murt)
                    }
                }


                // Blank input shows a toast and sends nothing. Otherwise the raw text goes out as
                // type user, and the popup stays open.
                it.findViewById<TextView>(R.id.room_user_top_tv_go).setOnClickListener { _ ->                    if(it.findViewById<EditText>(R.id.room_user_top_edit_search).text.isNullOrEmpty()){
                        it.toast(it.context, "输入不能为空~")
                        return@setOnClickListener
                    }
                    val murt = Bundle()
                    murt.putString("type", "user")
                    murt.putString("text", it.findViewById<EditText>(R.id.room_user_top_edit_search).text.toString())
                    listener?.onSetClick(murt)
                }

            }
            mAdapter.apply {
                setBao(isBao, isHome)
                replaceData(listBean.room_user)
                // An off-mic tap closes the popup, then sends upMai in picker mode or out
                // otherwise, with the user's id as text either way.
                setOnItemChildClickListener { adapter, view, position ->
                    dismiss()
                    val item = adapter.getItem(position) as MicUserInfo
                    if (isBao) {
                        val murt = Bundle()
                        murt.putString("type", "upMai")
                        murt.putString("text", "${item.id}")
                        listener?.onSetClick(murt)
                    } else {
                        val murt1 = Bundle()
                        murt1.putString("type", "out")
                        murt1.putString("text", "${item.id}")
                        listener?.onSetClick(murt1)

                    }
                }
            }
        }

    }

    /**
     * All four values are stored before refreshing because refresh reads each of them; isHome only
     * passes through to both adapters' setBao.
     */
    fun setData(userListBean: UserListBean, isBao: Boolean, isHome: Boolean,isSearchUid:String) {
        this.isBao = isBao
        this.isHome = isHome
        this.isSearchUid=isSearchUid
        this.userListBean = userListBean
        // The lookup yields null before the layout exists, so refresh is skipped here and the
        // refresh in onCreate applies the stored values.
        findViewById<RecyclerView>(R.id.pop_room_user_List_rv)?.let {
            refresh()
        }

    }

    fun setUserListener(listener: OnXPopListener) {
        this.listener = listener
    }


    override fun getImplLayoutId(): Int {
        return R.layout.pop_room_user_list
    }
}
