/*
 * Shows a paged, refreshable list of like-related dynamics and lets the user toggle a like or open
 * an item's detail page. getDynamicMsg puts type, page and pageSize into the shared map and asks
 * the view model. Results come back through mDynamicAboutListBean to setDynamicList, and failures
 * come back through errMsg to nextError. mPage and mLoadingMore carry the paging state across
 * these callbacks. A like response, or event 15 from elsewhere, reloads the list from page 1.
 */
package com.calsatia.module_community.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatia.module_community.R
import com.calsatia.module_community.adapter.DynamicAboutZanListAdapter
import com.calsatia.module_community.model.CommunityBeanData
import com.calsatia.module_community.model.CommunityBeanList
import com.calsatia.module_community.vm.CommunityViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.eventPost
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.EventCenter
import com.lanterel.common_base.utils.Utils
import kotlinx.android.synthetic.main.fragment_community_child.*

class CommunityMessageZanFragment : BaseVMFragment<CommunityViewModel>(),
    OnRefreshListener,
    OnLoadMoreListener,
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {
    // One-based page number. When it is 1, setDynamicList replaces the list instead of appending
    // to it.
    private var mPage = 1
    // Set only by onLoadMore, so nextError can tell a failed load-more (which rolls mPage back)
    // from a failed first-page load.
    private var mLoadingMore = false
    // Also serves as the end-of-data threshold: any response shorter than this marks the list as
    // fully loaded.
    private var mPageSize = 20
    private val mAdapter: DynamicAboutZanListAdapter by lazy {
        DynamicAboutZanListAdapter()
    }

    override fun providerVMClass(): Class<CommunityViewModel> =
        CommunityViewModel::class.java

    override fun getLayoutResId(): Int =
        R.layout.fragment_community_child

    override fun isBindEventBusHere(): Boolean {
        return true
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.mDynamicAboutListBean.observe(this, { setDynamicList(it) })
        mViewModel.mThumbsUpBean.observe(this, { setThumbsUp() })
        mViewModel.errMsg.observe(this, { nextError(it) })
    }

    override fun lazyLoad() {
        ARouter.getInstance().inject(this)

    }

    override fun initView() {
        map = LinkedHashMap()
        getDynamicMsg()
        community_refresh.run {
            setEnableLoadMore(true)
            this.setOnRefreshListener(this@CommunityMessageZanFragment)  //下拉刷新
            setOnLoadMoreListener(this@CommunityMessageZanFragment)  //上拉加载
        }
        community_rv.run {
            this.layoutManager =
                LinearLayoutManager(activity)
            mAdapter.setOnItemClickListener(this@CommunityMessageZanFragment)
            mAdapter.setOnItemChildClickListener(this@CommunityMessageZanFragment)
            this.adapter = mAdapter
        }
        mAdapter.notifyDataSetChanged()
    }

    private fun getDynamicMsg() {
        showLoading()
        // The same map is reused by the like request, so clearing it keeps stale keys such as opt
        // and tid out of the list request.
        map.clear()
        map["type"] = "2"
        map["page"] = mPage.toString()
        map["pageSize"] = mPageSize.toString()
        mViewModel.dynamicAboutList(Utils.map2Sort(map))
    }

    private fun nextError(message: String?) {
        if (mLoadingMore && mPage > 1) mPage--   // a failed load-more asks for the same page next time
        mLoadingMore = false
        hideLoading()
        toast(activity!!, message!!)
    }

    private fun setDynamicList(dynamicData: CommunityBeanData) {
        mLoadingMore = false
        hideLoading()
        // Copies the server's is_like value into the isSelects flag the adapter uses. It only ever
        // sets the flag to true and never clears it.
        for ((index, item) in dynamicData.list.withIndex()) {
            if (dynamicData.list[index].is_like == 1) {
                item.isSelects = true
            }
        }
        val dataSize = dynamicData.list.size
        // For example, page 1 replaces whatever is shown and re-enables load-more. A later page
        // that returns zero items adds nothing.
        if (mPage == 1) {
            mAdapter.replaceData(dynamicData.list) //直接替换
            community_refresh.setNoMoreData(false)   // paging starts again
        } else {
            if (dataSize > 0) {
                mAdapter.addData(dynamicData.list)  //加载更多
            }
        }
        // With pageSize 20, page 2 returning 7 items ends paging and shows the completion toast.
        // Page 1 returning 7 ends paging silently.
        if (dataSize < mPageSize) {
            community_refresh.finishLoadMoreWithNoMoreData()        //完成加载并标记没有更多数据
            if (mPage > 1) {
                dynamicData.toast(activity!!, "数据全部加载完成~")
            }
        } else {
            community_refresh.finishLoadMore()  //结束加载
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The tapped item's did and uid go to the detail screen as strings.
        val bean = (adapter?.getItem(position) as CommunityBeanList)
        val bundle = Bundle().apply {
            putString("did", bean.did.toString())
            putString("uid", bean.uid.toString())
        }
        RouterJump.goJump("/community/DynamicDetailsActivity", bundle)
    }

    //刷新后执行
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The refresh indicator is closed at once rather than when the response arrives.
        mPage = 1
        getDynamicMsg()
        refreshLayout.finishRefresh()
    }

    //加载更多执行
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request. If the request fails, nextError steps it back,
        // so the same page is asked for again next time.
        mPage++
        mLoadingMore = true
        getDynamicMsg()
        refreshLayout.finishLoadMore()
    }

    //点赞事件
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val bean = (adapter?.getItem(position) as CommunityBeanList)
        val dataList = mAdapter.data
        map.clear()
        // A selected item sends opt 0 (unlike) and an unselected one sends opt 1 (like). The flag
        // is flipped before the server replies, and the item's did is sent as tid.
        if (dataList[position].isSelects) {
            dataList[position].isSelects = false
            map["type"] = "1"
            map["opt"] = "0"
        } else {
            bean.isSelects = true
            map["type"] = "1"
            map["opt"] = "1"
        }
        map["tid"] = bean.did.toString()
        mViewModel.thumbsUp(Utils.map2Sort(map))
    }

    //返回点赞后执行
    private fun setThumbsUp() {
        // After a like response the list is reloaded from the first page and event 16 is posted
        // for other listeners.
        mPage = 1
        getDynamicMsg()
        eventPost(16)
    }

    override fun onEventComing(eventCenter: EventCenter<Any>) {
        super.onEventComing(eventCenter)
        when (eventCenter.eventCode) {
            // Event 15 reloads the list from the first page, the same as a pull-to-refresh but
            // without touching the refresh indicator.
            15 -> {
                mPage = 1
                getDynamicMsg()
            }

        }
    }
}
