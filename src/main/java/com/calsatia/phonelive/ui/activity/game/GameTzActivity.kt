/*
 * Shows a paged list of records in a pull-to-refresh RecyclerView. Refresh and load-more callbacks
 * set mPage and call loadData, which sends page and pageSize to sizzlerStakeRecord. The reply
 * arrives through mGameSizzlerTzBean, and setLayout replaces the adapter contents on page 1 or
 * appends later pages. When errMsg fires, mPage is stepped back so the failed page is asked for
 * again. A page shorter than mPageSize ends paging.
 */
package com.calsatia.phonelive.ui.activity.game

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calsatia.phonelive.R
import com.calsatia.phonelive.adapter.GameTzListAdapter
import com.calsatia.GameTzList
import com.calsatia.phonelive.vm.GameViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.toast

class GameTzActivity : BaseVMActivity<GameViewModel>(), OnRefreshListener, OnLoadMoreListener{

    private val mAdapter by lazy { GameTzListAdapter() }

    /**
     * Page number of the newest request, starting at 1; onLoadMore raises it before the request is
     * sent.
     */
    private var mPage = 1
    private var mPageSize = 20

    override fun providerVMClass(): Class<GameViewModel> = GameViewModel::class.java

    override fun getLayoutResId(): Int = R.layout.activity_zyl_game_tz

    override fun initBar() {
        mImmersionBar!!.titleBar(findViewById<Toolbar>(R.id.base_toolbar))
            .init()
        findViewById<TextView>(R.id.base_tv_title).text = "狂想记录"
    }

    override fun initData() {
        map = LinkedHashMap()
        loadData()
    }

    override fun initView() {
        findViewById<SmartRefreshLayout>(R.id.game_refresh_tz).apply {
            setEnableLoadMore(true)
            setOnRefreshListener(this@GameTzActivity)
            setOnLoadMoreListener(this@GameTzActivity)
        }

        findViewById<RecyclerView>(R.id.game_rv_tz).apply {
            layoutManager =LinearLayoutManager(this@GameTzActivity)
            adapter = mAdapter
        }
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.mGameSizzlerTzBean.observe(this, Observer {
            setLayout(it.list)
        })

        mViewModel.errMsg.observe(this, Observer {
            toast(it)
            // Undoes the increment from onLoadMore so the next attempt asks for the same page;
            // page 1 is never lowered.
            if (mPage > 1) {
                mPage--
            }
            findViewById<SmartRefreshLayout>(R.id.game_refresh_tz).finishLoadMore(false)
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        loadData()
        refreshLayout.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPage++
        loadData()
    }

    fun loadData() {
        // The map is cleared first so each request carries only page and pageSize.
        map.clear()
        map["page"] = mPage.toString()
        map["pageSize"] = mPageSize.toString()
        mViewModel.sizzlerStakeRecord(map)
    }

    private fun setLayout(list: List<GameTzList>) {
        val size = list.size
        // Page 1 replaces the list, so a refresh that returns nothing empties it; an empty later
        // page leaves the list as it is.
        if (mPage == 1) {
            mAdapter.replaceData(list)
        } else if (size > 0) {
            mAdapter.addData(list)
        }

        // With mPageSize 20, a third page of 7 items is appended, paging stops and the all-loaded
        // toast shows; a first page of 7 stops paging without the toast.
        if (size < mPageSize) {
            findViewById<SmartRefreshLayout>(R.id.game_refresh_tz).finishLoadMoreWithNoMoreData()
            if (mPage > 1) {
                toast(this, "数据全部加载完成~")
            }
        } else {
            findViewById<SmartRefreshLayout>(R.id.game_refresh_tz).finishLoadMore()
        }
    }

    fun click(v: View){
        when (v.id) {
            com.lanterel.common_res.R.id.base_iv_back -> {
                finish()
            }
        }
    }

}
