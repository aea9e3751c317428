/*
 * Shows a paged list of friend entries requested with type 3, where the user can follow or
 * unfollow an entry or open its profile. loadData fills a shared map, passes it through
 * Utils.map2Sort and calls MineViewModel.friendList. The LiveData observers in startObserve send
 * results to setLayout and errors to nextError. mPage and mLoadingMore tie the refresh, load-more,
 * result and error paths together. A follow result reloads page 1 and posts event 12, and
 * receiving event 12 also reloads page 1.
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
import com.calsatia.module_mine.adapter.MineFanAdapter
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
import com.lanterel.common_base.utils.Utils

class MineFanFragment : BaseVMFragment<MineViewModel>(), OnRefreshListener, OnLoadMoreListener, OnItemChildClickListener,
    OnItemClickListener {
    override fun providerVMClass(): Class<MineViewModel> = MineViewModel::class.java

    override fun getLayoutResId() = R.layout.common_recyclerview

    /**
     * Page to request, starting at 1. Refresh and follow updates reset it, load-more increments
     * it, and a failed load-more decrements it.
     */
    private  var mPage : Int = 1
    /**
     * Set only by onLoadMore and cleared by setLayout or nextError, which lets an error tell a
     * failed load-more from other failures.
     */
    private var mLoadingMore = false
    /**
     * Compared with each result size: fewer items than this marks the end of the list.
     */
    private  var mPageSize : Int = 20
    private val mAdapter: MineFanAdapter by lazy { MineFanAdapter() }

    override fun initView() {
        // Created before the first loadData, which writes into it. The follow toggle reuses the
        // same map.
        setMap(LinkedHashMap())
        loadData()
        requireView().findViewById<RecyclerView>(R.id.ry_list).run {
            layoutManager = LinearLayoutManager(activity)
            mAdapter.run {
                setOnItemChildClickListener(this@MineFanFragment)
                setOnItemClickListener(this@MineFanFragment)
            }
            adapter = mAdapter
            mAdapter.notifyDataSetChanged()
        }
    }
    private fun loadData(){
        showLoading()
        // Clearing removes opt and uid left by a follow toggle before the list keys are written.
        getMap().clear()
        getMap()["type"] = "3"
        getMap()["page"] = mPage.toString()
        getMap()["pageSize"] = mPageSize.toString()
        // The list map goes through Utils.map2Sort before the request, as does the follow request
        // below.
        mViewModel.friendList(Utils.map2Sort(getMap()))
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
    private fun setLayout(it: FriendListBean){
        mLoadingMore = false
        hideLoading()
        it?.run {
            val msgSize = it.list.size
            // For page 1, the list is replaced and load-more is re-enabled. For later pages, a
            // non-empty result is appended.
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
            // For example, with pageSize 20, a page of 20 keeps load-more open. A page of 5 closes
            // it, and a toast follows only when mPage is above 1.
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
     * For example, a load-more that fails after mPage moved from 3 to 4 sets it back to 3.
     */
    private fun nextError(it:String?){
        if (mLoadingMore && mPage > 1) mPage--   // a failed load-more asks for the same page next time
        mLoadingMore = false
        hideLoading()
        toast(activity!!, it!!)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Refresh always restarts at page 1, and setLayout then replaces the adapter data.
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
        val questionBean: FriendBean = adapter?.getItem(position) as FriendBean
        getMap().clear()
        // An is_follow of 1 sends opt remove, and any other value sends add. uid is the clicked
        // entry's id.
        getMap()["opt"] =if(questionBean.is_follow == 1) "remove" else "add"
        getMap()["uid"] = questionBean.id.toString()
        mViewModel.followData(Utils.map2Sort(getMap()))
    }
    private fun setData(){
        mPage = 1
        loadData()
        eventPost(12)
    }

    override fun onEventComing(eventCenter: EventCenter<Any>) {
        super.onEventComing(eventCenter)
        // Only code 12 triggers a reload from page 1. MineCareFragment posts the same code.
        when (eventCenter.eventCode) {
            12->{
                mPage = 1
                loadData()
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val questionBean: FriendBean  = adapter?.getItem(position) as FriendBean
        // Routes to the profile screen with the clicked entry's id under "muid".
        RouterJump.goJump("/mine/PersonalCenterActivity" ,Bundle().apply {
            putString("muid",questionBean.id.toString() )
        })
    }
}
