/*
 * Shows the newest community posts as a paged RecyclerView with pull-to-refresh and load-more;
 * each page comes from CommunityViewModel.communityItemList with type "1". Replies arrive through
 * the LiveData observers in startObserve. setData replaces the list on page 1 or appends on later
 * pages, and nextError rolls back a failed load-more. mPage, mLoadingMore and the inherited map
 * are shared by every request path. loadData shows the loading view and then calls getLoadData,
 * while event 12 calls getLoadData directly. Like taps for the user's own posts always send opt 1;
 * for other posts, taps toggle the item's isSelects flag.
 */
package com.calsatia.module_community.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatia.module_community.R
import com.calsatia.module_community.adapter.CommunityNewestAdapter
import com.calsatia.module_community.model.CommunityBeanData
import com.calsatia.module_community.model.CommunityBeanList
import com.calsatia.module_community.vm.CommunityViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.EventCenter
import com.lanterel.common_base.utils.SpUtils
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.log.ZLogger

/**
 * Description:最新
 */
class CommunityNewestFragment : BaseVMFragment<CommunityViewModel>(), OnRefreshListener,
    OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    override fun providerVMClass(): Class<CommunityViewModel> = CommunityViewModel::class.java

    override fun getLayoutResId(): Int = R.layout.fragment_community_child

    /**
     * Lazy, so a single adapter instance serves every reload and append.
     */
    private val mAdapter by lazy { CommunityNewestAdapter() }
    override fun lazyLoad() {
        ARouter.getInstance().inject(this)
    }

    /**
     * 初始化当前页码
     */
    private var mPage: Int = 1
    /**
     * Any reply with fewer items than this ends paging.
     */
    private var mPageSize: Int = 20
    private var mLoadingMore: Boolean = false

    override fun initView() {
        // The map is created before loadData, because getLoadData dereferences it with !!.
        map = mutableMapOf()
        loadData()
        val communityRefresh = view!!.findViewById(R.id.community_refresh) as SmartRefreshLayout
        communityRefresh.setEnableLoadMore(true)
        communityRefresh.setOnRefreshListener(this)
        communityRefresh.setOnLoadMoreListener(this)
        val dynamicRv = view!!.findViewById(R.id.community_rv) as RecyclerView
        dynamicRv.layoutManager = LinearLayoutManager(activity)
        mAdapter.setOnItemClickListener(this)
        mAdapter.setOnItemChildClickListener(this)
        dynamicRv.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
    }

    override fun startObserve() {
        super.startObserve()
        // Inside with, this refers to the view model, so the fragment has to be named explicitly
        // as the lifecycle owner.
        with(mViewModel!!) {

            mCommunityBeanList.observe(this@CommunityNewestFragment)
            {
                setData(it)
            }
            mThumbsUpBean.observe(this@CommunityNewestFragment) {
                setThumbsUp()
            }
            errMsg.observe(this@CommunityNewestFragment) {
                nextError(it)
            }
        }

    }

    private fun nextError(it: String?) {
        hideLoading()
        // The page is rolled back only for a failed load-more. For example, if page 3 fails it
        // returns to 2, and the next load-more asks for 3 again.
        if (mLoadingMore && mPage > 1) mPage--
        mLoadingMore = false
        toast(activity!!, it!!)
    }

    private fun setData(it: CommunityBeanData) {
        hideLoading()
        mLoadingMore = false
        if (it == null) return
        // is_like == 1 from the server becomes isSelects, which the like toggle below reads.
        it.list.forEachIndexed { index, communityBeanList ->
            if (it.list[index].is_like == 1)
                communityBeanList.isSelects = true
        }
        val size: Int = it.list.size
        //如果是第一页数据则需要把老数据清空
        if (mPage == 1) {
            mAdapter.replaceData(it.list)
            view!!.findViewById<SmartRefreshLayout>(R.id.community_refresh).setNoMoreData(false)   // paging starts again
        } else {
            if (size > 0) {
                mAdapter.addData(it.list)
            }
        }
        //判断数据请求完毕
        if (size < mPageSize) {
            view!!.findViewById<SmartRefreshLayout>(R.id.community_refresh)
                .finishLoadMoreWithNoMoreData()
            if (mPage <= 1) return
            it.toast(activity!!, "数据全部加载完成~")
        } else {
            view!!.findViewById<SmartRefreshLayout>(R.id.community_refresh).finishLoadMore()
        }
    }

    private fun loadData() {
        showLoading()
        getLoadData("1")
    }

    private fun getLoadData(type: String) {
        // Clearing removes opt and tid left over from a like request, since the same map is used
        // for both.
        map!!.clear()
        map!!["type"] = type
        map!!["page"] = mPage.toString()
        map!!["pageSize"] = mPageSize.toString()
        mViewModel!!.communityItemList(Utils.map2Sort(map!!))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.getItem(position) as CommunityBeanList

        // Logs the post's did before navigating.
        ZLogger.e("===============", item.did)
        val params = Bundle()
        params.putString("did", item.did.toString())
        params.putString("uid", item.uid.toString())
        RouterJump.goJump("/community/DynamicDetailsActivity", params)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        loadData()
        // The indicator stops as soon as the request is sent; the list changes later, when setData
        // runs.
        refreshLayout.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is incremented before loadData, so the request carries the next page number.
        mPage++
        mLoadingMore = true
        loadData()
        refreshLayout.finishLoadMore()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.getItem(position) as CommunityBeanList
        val list = mAdapter.data
        //点赞
        map!!.clear()
        // The post's uid is compared with the stored user_id parsed as an Int, and toInt throws if
        // the stored string is not an integer. For the user's own post, opt is always 1 and
        // isSelects is left unchanged. For other posts, a selected item sends opt 0 and is
        // deselected, and an unselected one sends opt 1 and is selected.
        if (item.uid == SpUtils.getInstance().getString("user_id").toInt()) {
            map!!["type"] = "1"
            map!!["opt"] = "1"
        } else {
            if (list[position].isSelects) {
                list[position].isSelects = false
                map!!["type"] = "1"
                map!!["opt"] = "0"
            } else {
                item.isSelects = true
                map!!["type"] = "1"
                map!!["opt"] = "1"
            }
        }

        // tid carries the post's did.
        map!!["tid"] = item.did.toString()
        mViewModel!!.thumbsUp(Utils.map2Sort(map!!))
    }

    private fun setThumbsUp() {
        // A like reply reloads the first page with the loading view shown (a later page would be appended again).
        mPage = 1
        loadData()
    }

    override fun onEventComing(eventCenter: EventCenter<Any>) {
        super.onEventComing(eventCenter)
        when (eventCenter.eventCode) {
            // Event 12 re-requests the first page without showing the loading view.
            12 -> {
                mPage = 1
                getLoadData("1")
            }
        }
    }

    /**
     * true subscribes the fragment to the event bus, so events such as code 12 reach
     * onEventComing.
     */
    override fun isBindEventBusHere(): Boolean = true
}
