/*
 * Shows a list of LuckDiamondsItem in a four-column grid. setData stores the list and refreshes
 * only after the layout is inflated; otherwise onCreate fills the grid.
 */
package com.calsatia.phonelive.ui.view

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calsatia.phonelive.R
import com.calsatia.phonelive.adapter.LuckPopSulAdapter
import com.calsatia.LuckDiamondsItem
import com.lxj.xpopup.core.CenterPopupView

/**
 * 谁爱钻送的礼物
 */
class LuckDiamondsPopup(context: Context) : CenterPopupView(context) {

    //列表
    private var lists : ArrayList<LuckDiamondsItem> = arrayListOf()
    /**
     * The lazy adapter is a single instance, reused by every initView call.
     */
    private val mAdapter : LuckPopSulAdapter by lazy { LuckPopSulAdapter() }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {

        findViewById<RecyclerView>(R.id.luck_pop_item_sul_rv).apply {
            // Each initView call sets a new four-column manager, so nine items take three rows.
            layoutManager = GridLayoutManager(context, 4)
            adapter = mAdapter
        }

        // An empty list skips replaceData, so an earlier list stays on screen.
        if (lists.size > 0) {
            mAdapter.replaceData(lists)
        }
    }

    //设置数据
    fun setData(lists: ArrayList<LuckDiamondsItem>) {
        this.lists = lists
        //视图已创建时才刷新
        if(findViewById<RecyclerView>(R.id.luck_pop_item_sul_rv) != null) {
            initView()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_luck_diamonds_sul
    }
}
