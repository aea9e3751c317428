/*
 * Shows the community post list as a paged RecyclerView with pull-to-refresh and load-more, filled
 * from CommunityViewModel.dynamicAboutList and updated through the LiveData observers set up in
 * startObserve. The list requests and the like requests share the inherited map, so each request
 * clears it first. mPage and mLoadingMore are shared between the request side (onRefresh,
 * onLoadMore, setThumbsUp) and the reply side (setDynamicList, nextError): onLoadMore raises the
 * page before asking, and an error rolls it back. Tapping an item opens the detail route; tapping
 * a child view sends a like or unlike, and its reply reloads the first page.
 */
package com.calsatia.module_community.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatia.module_community.R
import com.calsatia.module_community.adapter.DynamicAboutListAdapter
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
import com.lanterel.common_base.utils.Utils

/**
 * Description: 最活跃
 */
class CommunityMessageactiveFragment : BaseVMFragment<CommunityViewModel>(), OnRefreshListener,
    OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {
    /**
     * 初始化当前页码
     */
    private var mPage: Int = 1
    /**
     * 是否正在加载下一页
     */
    private var mLoadingMore: Boolean = false
    /**
     * Sent as pageSize and also used as the end-of-data test: any reply shorter than this means
     * there are no more pages.
     */
    private var mPageSize: Int = 20
    override fun providerVMClass(): Class<CommunityViewModel> = CommunityViewModel::class.java

    override fun getLayoutResId(): Int = R.layout.fragment_community_child


    /**
     * Lazy, so one adapter is created per fragment instance and kept across every reload and
     * append.
     */
    private val mDynamicAdapter by lazy { DynamicAboutListAdapter() }

    override fun lazyLoad() {
        ARouter.getInstance().inject(this)
    }

    override fun initView() {
        // The map has to exist before getDynamicMsg, which dereferences it with !!.
        map= mutableMapOf()
        getDynamicMsg()

        val communityRefresh = view!!.findViewById(R.id.community_refresh) as SmartRefreshLayout
        communityRefresh.setEnableLoadMore(true)
        communityRefresh.setOnRefreshListener(this)
        communityRefresh.setOnLoadMoreListener(this)
        val dynamicRv = view!!.findViewById(R.id.community_rv) as RecyclerView
        dynamicRv.layoutManager=LinearLayoutManager(activity)

        mDynamicAdapter.setOnItemClickListener(this)

        mDynamicAdapter.setOnItemChildClickListener(this)
        dynamicRv.adapter = mDynamicAdapter
        mDynamicAdapter.notifyDataSetChanged()
    }

    private fun getDynamicMsg() {
        showLoading()
        // Clearing first keeps the opt and tid keys of an earlier like request out of this list
        // request, because both use the same map.
        map!!.clear()
        map!!["type"] = "1"
        map!!["page"] = mPage.toString()
        map!!["pageSize"] = mPageSize.toString()
        mViewModel!!.dynamicAboutList(Utils.map2Sort(map!!))
    }

    override fun startObserve() {
        super.startObserve()
        //打开页面进行加载
        mViewModel!!.mDynamicAboutListBean.observe(this) {
            setDynamicList(it)
        }

        //点赞
        mViewModel!!.mThumbsUpBean.observe(this) {
            setThumbsUp()
        }

        //统一处理错误返回
        mViewModel!!.errMsg.observe(this) {
            nextError(it)
        }
    }

    private fun nextError(it: String?) {
        hideLoading()
        if (mLoadingMore) {
            mLoadingMore = false
            // Undoes the increment from onLoadMore, so the next load-more asks for the same page
            // again; the guard keeps the page at 1 or above.
            if (mPage > 1) mPage--
        }
        toast(activity!!, it!!)
    }

    private fun setDynamicList(it: CommunityBeanData) {
        hideLoading()
        mLoadingMore = false
        // Items the server marks with is_like == 1 get isSelects set, and onItemChildClick reads
        // that flag to choose between like and unlike.
        it.list.forEachIndexed { index, communityBeanList ->
            if (it.list[index].is_like == 1)
                communityBeanList.isSelects = true
        }

        val size: Int = it.list.size
        //如果是第一页数据则需要把老数据清空
        if (mPage == 1) {
            mDynamicAdapter.replaceData(it.list)
            view!!.findViewById<SmartRefreshLayout>(R.id.community_refresh).setNoMoreData(false)   // paging starts again
        } else {
            if (size > 0) {
                mDynamicAdapter.addData(it.list)
            }
        }
        //判断数据请求完毕
        if (size < mPageSize) {
            view!!.findViewById<SmartRefreshLayout>(R.id.community_refresh).finishLoadMoreWithNoMoreData()
            if (mPage <= 1) return
            it.toast(activity!!,"数据全部加载完成~")
        } else {
            view!!.findViewById<SmartRefreshLayout>(R.id.community_refresh).finishLoadMore()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.getItem(position) as CommunityBeanList
        val params = Bundle()
        // The detail screen receives the post's did and uid as strings in the route bundle.
        params.putString("did", item.did.toString())
        params.putString("uid", item.uid.toString())
        RouterJump.goJump("/community/DynamicDetailsActivity", params)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        getDynamicMsg()
        // The refresh indicator stops right after the request is sent, not when the reply arrives.
        refreshLayout.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request so that the map carries the next page number.
        mPage++
        mLoadingMore = true
        getDynamicMsg()
        refreshLayout.finishLoadMore()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.getItem(position) as CommunityBeanList
        val list = mDynamicAdapter.data
        //点赞
        map!!.clear()
        // A selected item sends opt 0 (unlike) and an unselected one sends opt 1 (like). The flag
        // is flipped locally before the request goes out, and tid is the post's did.
        if (list[position].isSelects) {
            list[position].isSelects = false
            map!!["type"] = "1"
            map!!["opt"] = "0"
        } else {
            item.isSelects = true
            map!!["type"] = "1"
            map!!["opt"] = "1"
        }
        map!!["tid"] = item.did.toString()
        mViewModel!!.thumbsUp(Utils.map2Sort(map!!))

    }

    private fun setThumbsUp() {
        // After a like reply, the list is requested again from the first page.
        mPage = 1
        getDynamicMsg()
    }

    override fun onEventComing(eventCenter: EventCenter<Any>) {
        super.onEventComing(eventCenter)
        when (eventCenter.eventCode) {
            0 -> {

            }
        }
    }

    /**
     * Returning true subscribes the fragment to the event bus, so onEventComing receives events.
     */
    override fun isBindEventBusHere(): Boolean = true


}
