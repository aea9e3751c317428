/*
 * Searches users by the typed keyword and lets the user follow or unfollow a result or open that
 * user's profile. The search button and every completed follow call both go through loadData,
 * which refills the shared map and asks HomeViewModel to search. startObserve pushes each search
 * result into the adapter and reruns the search after a follow call, so the list's follow state
 * refreshes.
 */
package com.calsatia.module_home.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatia.module_home.R
import com.calsatia.module_home.adapter.SearchAdapter
import com.calsatia.module_home.model.SearchUser
import com.calsatia.module_home.vm.HomeViewModel
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.route.RouterJump

/**
 * 搜索
 */
class RoomSearchActivity : BaseVMActivity<HomeViewModel>(), BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Built on first use, which happens in initView when it is attached to the RecyclerView.
     */
    private val mAdapter: SearchAdapter by lazy {  SearchAdapter() }
    /**
     * Holds the last submitted keyword, so a reload after following repeats the same search.
     */
    private var keyWords = ""

    override fun getLayoutResId(): Int = R.layout.activity_room_search

    override fun initBar() {
        mImmersionBar!!.titleBar(findViewById<Toolbar>(R.id.search_toolbar)).init()
    }

    override fun initData() {
        map = mutableMapOf()
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.room_search_rv).run {
            layoutManager = LinearLayoutManager(this@RoomSearchActivity)
            mAdapter.apply {
                setOnItemChildClickListener(this@RoomSearchActivity)
                setOnItemClickListener(this@RoomSearchActivity)
                adapter = this
            }
        }
        findViewById<ImageView>(R.id.search_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.room_tv_search_search).setOnClickListener {
            // Only an empty field is rejected; a field of spaces still runs a search.
            if (findViewById<EditText>(R.id.room_edit_search).text.isEmpty()) {
                toast("用户id不能为空~")
                return@setOnClickListener
            }
            keyWords = findViewById<EditText>(R.id.room_edit_search).text.toString()
            loadData()
        }
    }

    override fun startObserve() {
        super.startObserve()
        with(mViewModel) {
            mSearchBean.observe(this@RoomSearchActivity) {
                mAdapter.replaceData(it.user)
            }
            mFollowBean.observe(this@RoomSearchActivity) {
                // Reruns the last search so the changed follow state shows in the list.
                loadData()
            }
            errMsg.observe(this@RoomSearchActivity) { toast(it) }
        }
    }

    override fun providerVMClass(): Class<HomeViewModel>? = HomeViewModel::class.java

    private fun loadData() {
        // Cleared first because onItemChildClick leaves opt and uid in the same map.
        map.clear()
        map["keyword"] = keyWords
        mViewModel.roomSearch(map)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.getItem(position) as SearchUser
        // Passes the tapped user's id as a string under the key muid.
        RouterJump.goJump("/mine/PersonalCenterActivity", Bundle().apply { putString("muid", item.id.toString()) })
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = (adapter?.getItem(position) as SearchUser)
        map.clear()
        // Toggles the follow state: an is_follow of 1 sends remove, and any other value sends add.
        map["opt"] = if (item.is_follow == 1) "remove" else "add"
        map["uid"] = item.id.toString()
        mViewModel.followUser(map)
    }
}
