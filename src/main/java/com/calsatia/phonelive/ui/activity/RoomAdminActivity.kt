/*
 * Shows and edits a room's admin list. loadData and setManger each rebuild the shared request map
 * and pass it to RoomViewModel, and the results come back through the LiveData observers set up in
 * startObserve. A list result fills two RecyclerViews: admins on top and other users below. A
 * set-admin result reloads the list and sends a peer IM message to the affected uid. Both the
 * toolbar arrow and the hardware Back key leave through Utils.goRoomActivity.
 */
package com.calsatia.phonelive.ui.activity

import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calsatia.phonelive.R
import com.calsatia.phonelive.adapter.MangerListAdapter
import com.calsatia.phonelive.adapter.MangerListTopAdapter
import com.calsatia.MangerInfo
import com.calsatia.MangerListBean
import com.calsatia.phonelive.vm.RoomViewModel
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.back
import com.lanterel.common_base.ext.title
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.ext.toolbar
import com.lanterel.common_base.model.ComBean
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.room.RoomHelp

/**
 * @Describe 房间管理员
 */
class RoomAdminActivity : BaseVMActivity<RoomViewModel>() {

    private val mAdapter by lazy { MangerListAdapter() }

    private val mTopAdapter by lazy { MangerListTopAdapter() }

    /**
     * Search filter sent as the "uid" parameter of every list request. It stays empty until a
     * search is made, and reloads after an admin change keep the last search.
     */
    private var uid = ""

    override fun providerVMClass(): Class<RoomViewModel>? = RoomViewModel::class.java

    override fun initBar() {
        mImmersionBar!!.titleBar(toolbar())
            .init()
        title().text = "管理员"
        back().setOnClickListener {
            Utils.goRoomActivity(this@RoomAdminActivity, back())
        }
    }

    override fun initData() {
        // loadData and setManger clear and then fill this map, so it must exist before the
        // loadData call just below.
        map = mutableMapOf()
        loadData()
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.room_manger_top_rv).run {
            layoutManager = LinearLayoutManager(context)
            adapter = mTopAdapter
        }

        findViewById<RecyclerView>(R.id.room_manger_bottom_rv).run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }

        findViewById<TextView>(R.id.room_user_top_tv_go).setOnClickListener {
            // An empty field leaves uid unchanged and sends no request.
            if (findViewById<EditText>(R.id.room_user_top_edit_search).text.isEmpty()) {
                toast("输入不能为空~")
                return@setOnClickListener
            }
            uid = findViewById<EditText>(R.id.room_user_top_edit_search).text.toString()
            loadData()
        }

        // Tapping a child view of a row in the admin list sends opt "unlock" with that entry's id;
        // in the user list below, the same tap sends "lock".
        mTopAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as MangerInfo
            setManger("unlock", item.id.toString())
        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as MangerInfo
            setManger("lock", item.id.toString())
        }
    }

    override fun startObserve() {
        super.startObserve()

        mViewModel.mangerListBean.observe(this, Observer {
            setLayout(it)
        })

        mViewModel.mSetManger.observe(this, Observer {
            refreshLayout(it)
        })

        mViewModel.errMsg.observe(this, Observer {
            toast(it)
        })
    }

    /**
     * Null results are ignored. Otherwise the list is reloaded and the affected uid gets a peer
     * message chosen by opt: "lock" maps to "roomSettingAdmin", and any other value maps to
     * "roomCancelAdmin".
     */
    private fun refreshLayout(it: ComBean?) {
        if (it != null) {
            loadData()
            //发送ｉｍ
            RoomHelp.sendPeerMessage(
                it.uid.toString(),
                if (it.opt == "lock") "roomSettingAdmin" else "roomCancelAdmin"
            )
        }
    }

    private fun setLayout(it: MangerListBean?) {
        if (it != null) {
            // The count is the size of the admin list over a literal 6. For example, three admins
            // give "管理员 3/6".
            findViewById<TextView>(R.id.room_user_top_tv_up_num).text =
                "管理员 ${it.mangers.size}/6"
            findViewById<TextView>(R.id.room_user_top_tv_down_num).text =
                "房间在线 ${it.room_people}人"

            // Both lists are refilled from the same result, so the admin and user rows always come
            // from one response.
            mTopAdapter.replaceData(it.mangers)
            mAdapter.replaceData(it.users)
        }
    }

    private fun loadData() {
        // Clearing first drops the "opt" key left by setManger, so a list request carries only
        // room and uid.
        map.clear()
        map["room"] = RoomHelp.getNowRoomId().toString()
        map["uid"] = uid
        mViewModel.mangerList(map)
    }

    private fun setManger(opt: String, uids: String) {
        map.clear()
        map["opt"] = opt
        map["room"] = RoomHelp.getNowRoomId().toString()
        map["uid"] = uids
        mViewModel.setManger(map)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-down of Back is consumed. Returning true skips the default Back handling,
        // so the screen exits the same way as the toolbar arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            Utils.goRoomActivity(this@RoomAdminActivity, back())
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun getLayoutResId(): Int = R.layout.activity_room_admin

}
