/*
 * Shows a paged list of friend entries requested with type 2, where the user can follow or
 * unfollow an entry or open its profile. loadData builds the request map and calls
 * MineViewModel.friendList. The observers set in startObserve pass results to setLayout and errors
 * to nextError. mPage and mLoadingMore are shared by the refresh, load-more, result and error
 * paths, so each path sets or adjusts them. A follow toggle calls followData, and its result
 * reloads page 1 and posts event 12.
 */
package com.calsatia.module_mine.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.calsatia.module_mine.R
import com.calsatia.module_mine.adapter.MineCareAdapter
import com.calsatia.module_mine.model.FriendBean
import com.calsatia.module_mine.model.FriendListBean
import com.calsatia.module_mine.vm.MineViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.eventPost
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.EventCenter

class MineCareFragment : BaseVMFragment<MineViewModel>(), OnRefreshListener, OnLoadMoreListener, OnItemChildClickListener,
    OnItemClickListener {
    override fun providerVMClass(): Class<MineViewModel> = MineViewModel::class.java

    override fun getLayoutResId() = R.layout.common_recyclerview

    /**
     * Page to request, starting at 1. Refresh and follow updates set it to 1, load-more raises it,
     * and a failed load-more lowers it again.
     */
    private  var mPage : Int = 1
    /**
     * True only between a load-more request and its result or error, so nextError knows whether to
     * roll mPage back.
     */
    private var mLoadingMore = false
    /**
     * Also the end-of-list threshold: a page shorter than this means there is no more data.
     */
    private  var mPageSize : Int = 20
    private val mAdapter: MineCareAdapter by lazy { MineCareAdapter() }

    override fun initView() {
        // The map must exist before loadData fills it. loadData and the follow toggle reuse the
        // same map, and each clears it first.
        setMap(LinkedHashMap())
        loadData()
        requireView().findViewById<RecyclerView>(R.id.ry_list).run {
            layoutManager = LinearLayoutManager(activity)
            mAdapter.run {
                setOnItemChildClickListener(this@MineCareFragment)
                setOnItemClickListener(this@MineCareFragment)
            }
            adapter = mAdapter
            mAdapter.notifyDataSetChanged()
        }
    }
    private fun loadData(){
        showLoading()
        // Clearing drops opt and uid left from a follow toggle, so they are not sent with the list
        // request.
        getMap().clear()
        getMap()["type"] = "2"
        getMap()["page"] = mPage.toString()
        getMap()["pageSize"] = mPageSize.toString()
        mViewModel.friendList(getMap())
    }

    override fun lazyLoad() {
        ARouter.getInstance().inject(this)
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.mFriendListBean.observe(this, Observer {
            setLayout(it)
        })
        mViewModel.mFollowDataBean.observe(this, Observer {
            setData()
        })
        mViewModel.errMsg.observe(this, Observer {
            nextError(it)
        })
    }
    private fun setLayout(it:FriendListBean){
        mLoadingMore = false
        hideLoading()
        it?.run {
            val msgSize = it.list.size
            // Page 1 replaces the whole list and re-enables load-more. Later pages append, and an
            // empty later page leaves the list unchanged.
            when (mPage) {
                1  -> {
                    mAdapter.replaceData(it.list)
                    requireView().findViewById<SmartRefreshLayout>(R.id.common_refresh).setNoMoreData(false)   // paging starts again
                }
                else -> {
                    if (msgSize > 0) {
                        mAdapter.addData(it.list)
                    }
                }
            }
            // For example, 7 items with pageSize 20 ends paging. On page 1 this happens silently,
            // and on later pages a toast follows.
            if (msgSize < mPageSize) {
                requireView().findViewById<SmartRefreshLayout>(R.id.common_refresh).finishLoadMoreWithNoMoreData()//设置之后，将不会再触发加载事件
                if(mPage <= 1) return
                toast(activity!!, "数据全部加载完成~")
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.common_refresh).finishLoadMore()
            }
        }
    }
    /**
     * For example, if load-more from page 2 to page 3 fails, mPage goes back to 2.
     */
    private fun nextError(it:String?){
        if (mLoadingMore && mPage > 1) mPage--   // a failed load-more asks for the same page next time
        mLoadingMore = false
        hideLoading()
        toast(activity!!, it!!)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The refresh indicator closes at once, while the loading indicator from loadData stays
        // until setLayout or nextError hides it.
        mPage = 1
        loadData()
        refreshLayout.finishRefresh()
    }
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPage++
        mLoadingMore = true
        loadData()
        refreshLayout.finishLoadMore()
    }


    override fun isBindEventBusHere(): Boolean { return true}
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The clicked adapter item is cast to FriendBean. An is_follow of 1 sends opt remove, and
        // any other value sends add.
        val questionBean: FriendBean = adapter?.getItem(position) as FriendBean
        getMap().clear()
        getMap()["opt"] =
            if(questionBean.is_follow == 1) "remove" else "add"
        getMap()["uid"] = questionBean.id.toString()
        mViewModel.followData(getMap())
    }
    /**
     * Runs when a follow result arrives. It reloads from the first page, then broadcasts 12.
     */
    private fun setData(){
        mPage = 1
        loadData()
        eventPost(12)
    }

    override fun onEventComing(eventCenter: EventCenter<Any>) {
        super.onEventComing(eventCenter)
        // Codes other than 12 are ignored. setData here and in MineFanFragment posts 12.
        when (eventCenter.eventCode) {
            12->{
                mPage = 1
                loadData()
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val questionBean: FriendBean  = adapter?.getItem(position) as FriendBean
        // Opens the profile screen through the router, passing the entry's id as a string under
        // "muid".
        RouterJump.goJump("/mine/PersonalCenterActivity" ,Bundle().apply {
            putString("muid",questionBean.id.toString() )
        })
    }
}
