/*
 * Shows a paged list of dynamic items requested from CommunityViewModel with type 3, and supports
 * pull-to-refresh, load-more, opening an item's detail screen and toggling its like. Each request
 * rebuilds the shared map from mPage and mPageSize, and results come back through the LiveData
 * observers set in startObserve, which replace the adapter data for page 1 or append it for later
 * pages. A like result and incoming event 16 both reset to page 1 and reload, and a like result
 * also posts event 15. mLoadingMore marks an outstanding load-more so that a failure can step
 * mPage back.
 */
package com.calsatia.module_community.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatia.module_community.R
import com.calsatia.module_community.adapter.DynamicAboutEditListAdapter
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
import com.lanterel.common_base.utils.SpUtils
import com.lanterel.common_base.utils.Utils
import kotlinx.android.synthetic.main.fragment_community_child.*

class CommunityMessageEditFragment : BaseVMFragment<CommunityViewModel>(), OnRefreshListener, OnLoadMoreListener,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    // 1-based page index sent with every request; set back to 1 on refresh, on a like result and
    // on event 16.
    private var mPage = 1
    private var mLoadingMore = false
    private var mPageSize = 20
    private val mDynamicAdapter by lazy { DynamicAboutEditListAdapter() }

    override fun providerVMClass(): Class<CommunityViewModel> {
        return CommunityViewModel::class.java
    }

    // Opts into the event bus so that onEventComing receives event 16.
    override fun isBindEventBusHere(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_community_child
    }

    override fun lazyLoad() {
        ARouter.getInstance().inject(this)
    }

    override fun initView() {
        // map must exist before getDynamicMsg fills it; a LinkedHashMap keeps keys in the order
        // they are put.
        map = LinkedHashMap()
        getDynamicMsg()

        community_refresh.setEnableLoadMore(true)
        community_refresh.setOnRefreshListener(this)
        community_refresh.setOnLoadMoreListener(this)

        community_rv.layoutManager = LinearLayoutManager(activity)
        community_rv.adapter = mDynamicAdapter

        mDynamicAdapter.setOnItemClickListener(this)
        mDynamicAdapter.setOnItemChildClickListener(this)

        mDynamicAdapter.notifyDataSetChanged()
    }

    // Every request clears map first, so like keys such as opt and tid never leak into the list
    // query.
    private fun getDynamicMsg() {
        showLoading()
        map.clear()
        map["type"] = "3"
        map["page"] = mPage.toString()
        map["pageSize"] = mPageSize.toString()
        mViewModel.dynamicAboutList(Utils.map2Sort(map))
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.apply {
            mDynamicAboutListBean.observe(this@CommunityMessageEditFragment, Observer {
                setDynamicList(it)
            })
            mThumbsUpBean.observe(this@CommunityMessageEditFragment, Observer {
                setThumbsUp()
            })
            errMsg.observe(this@CommunityMessageEditFragment, Observer {
                nextError(it)
            })
        }
    }

    private fun nextError(msg: String?) {
        if (mLoadingMore && mPage > 1) mPage--   // a failed load-more asks for the same page next time
        mLoadingMore = false
        hideLoading()
        toast(activity!!, msg!!)
    }

    private fun setDynamicList(bean: CommunityBeanData) {
        mLoadingMore = false
        hideLoading()
        // Copies the server like flag into isSelects so that the adapter and the like toggle share
        // one local flag; only is_like == 1 sets it, and other values leave it untouched.
        bean.list.forEachIndexed { index, communityBeanList ->
            if (bean.list[index].is_like == 1) {
                communityBeanList.isSelects = true
            }
        }
        val mListSize = bean.list.size
        // Example with mPageSize 20: page 1 returning 20 items replaces the list and leaves
        // load-more open. Page 3 returning 7 appends them, then ends paging and shows the finished
        // toast. An empty later page appends nothing but still ends paging.
        if (mPage == 1) {
            mDynamicAdapter.replaceData(bean.list)
            community_refresh.setNoMoreData(false)   // paging starts again
        } else if (mListSize > 0) {
            mDynamicAdapter.addData(bean.list)
        }
        if (mListSize < mPageSize) {
            community_refresh.finishLoadMoreWithNoMoreData()
            if (mPage > 1) {
                bean.toast(activity!!, "数据全部加载完成~")
            }
        } else {
            community_refresh.finishLoadMore()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The cast expects the adapter to hold CommunityBeanList items; the detail screen receives
        // both ids as strings.
        val data = adapter?.getItem(position) as CommunityBeanList
        RouterJump.goJump("/community/DynamicDetailsActivity", Bundle().also {
            it.putString("did", data.did.toString())
            it.putString("uid", data.uid.toString())
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        getDynamicMsg()
        refreshLayout.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request, and nextError undoes this if the request fails.
        // The footer closes at once, and setDynamicList later decides whether more data remains.
        mPage += 1
        mLoadingMore = true
        getDynamicMsg()
        refreshLayout.finishLoadMore()
    }

    // Builds a like request for the tapped item. For the user's own items, where uid equals the
    // stored user_id, opt is always 1. For other items the local isSelects is flipped, and opt is
    // 0 to remove the like or 1 to add it. The list is not redrawn here; setThumbsUp reloads page
    // 1 when the result arrives.
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = adapter?.getItem(position) as CommunityBeanList
        val dynamicList = mDynamicAdapter.data
        map.clear()
        //自己发布的动态
        if (data.uid == (SpUtils.getInstance().getString("user_id")).toInt()) {
            map["type"] = "1"
            map["opt"] = "1"
        } else {
            if (dynamicList[position].isSelects) {//如果赞过了
                dynamicList[position].isSelects = false
                map["type"] = "1"
                map["opt"] = "0"
            } else {
                data.isSelects = true
                map["type"] = "1"
                map["opt"] = "1"
            }
        }
        map["tid"] = data.did.toString()
        mViewModel.thumbsUp(Utils.map2Sort(map))
    }

    private fun setThumbsUp() {
        // After a like result, the list is reloaded from page 1, and event 15 is
        // posted.
        mPage = 1
        getDynamicMsg()
        eventPost(15)
    }

    override fun onEventComing(eventCenter: EventCenter<Any>) {
        super.onEventComing(eventCenter)
        // Only event 16 triggers a reload from page 1; other codes reach only the base handler.
        if (eventCenter.eventCode == 16) {
            mPage = 1
            getDynamicMsg()
        }
    }
}
