/*
 * Shows a paged interaction list from CommunityViewModel.interactList with pull-to-refresh and
 * load-more, using the same layout as the dynamic list. Requests carry only page and pageSize. The
 * observer in startObserve passes results to setInteractList, which replaces the adapter data for
 * page 1 and appends for later pages, and errors go to nextError. mLoadingMore is set only by
 * onLoadMore, so only a failed load-more steps mPage back.
 */
package com.calsatia.module_community.ui.fragment

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.calsatia.module_community.R
import com.calsatia.module_community.adapter.InteractListAdapter
import com.calsatia.module_community.model.InteractListBean
import com.calsatia.module_community.vm.CommunityViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.toast
import kotlinx.android.synthetic.main.fragment_community_child.*

class CommunityMessageInteractFragment : BaseVMFragment<CommunityViewModel>(), OnRefreshListener, OnLoadMoreListener {
    // 1-based page index; set back to 1 on refresh.
    private var mPage = 1
    private var mLoadingMore = false
    private var mPageSize = 20
    private val mInteractAdapter by lazy { InteractListAdapter() }

    override fun providerVMClass(): Class<CommunityViewModel> {
        return CommunityViewModel::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_community_child
    }

    override fun lazyLoad() {
        ARouter.getInstance().inject(this)
    }

    override fun initView() {
        map = LinkedHashMap()
        getInteractMsg()

        community_refresh.setEnableLoadMore(true)
        community_refresh.setOnRefreshListener(this)
        community_refresh.setOnLoadMoreListener(this)

        community_rv.layoutManager = LinearLayoutManager(activity)
        community_rv.adapter = mInteractAdapter

        mInteractAdapter.notifyDataSetChanged()
    }

    // Clears map before each request, then passes it as built, without the map2Sort step used by
    // the dynamic list.
    private fun getInteractMsg() {
        map.clear()
        map["page"] = mPage.toString()
        map["pageSize"] = mPageSize.toString()
        mViewModel.interactList(map)
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.apply {
            mInteractListBean.observe(this@CommunityMessageInteractFragment, Observer {
                setInteractList(it)
            })
            errMsg.observe(this@CommunityMessageInteractFragment, Observer {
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

    // Example with mPageSize 20: a first page of 20 replaces the list and keeps load-more open. A
    // page 2 of 5 appends, ends paging and shows the finished toast. Fewer than 20 items on page 1
    // ends paging without a toast.
    private fun setInteractList(bean: InteractListBean) {
        mLoadingMore = false
        val mListSize = bean.list.size
        if (mPage == 1) {
            mInteractAdapter.replaceData(bean.list)
        } else if (mListSize > 0) {
            mInteractAdapter.addData(bean.list)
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

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        getInteractMsg()
        refreshLayout.finishRefresh()
    }

    // mPage is advanced before the request. The footer closes at once, and setInteractList later
    // decides whether paging has ended.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPage += 1
        mLoadingMore = true
        getInteractMsg()
        refreshLayout.finishLoadMore()
    }
}
