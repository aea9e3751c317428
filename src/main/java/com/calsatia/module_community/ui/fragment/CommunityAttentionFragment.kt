/*
 * Shows the paged follow feed (list type "3") from CommunityViewModel in a refreshable list.
 * Refresh, load-more, a like tap, a like result and event 12 all call getLoadData, which clears
 * the shared map and requests page mPage. The replies come back through the view model's LiveData.
 * setData then replaces or appends rows and sets the end-of-data state, and nextError rolls back a
 * failed load-more. mPage and mLoadingMore are the state these callbacks share, and the map must
 * be created in initView before any request.
 */
package com.calsatia.module_community.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatia.module_community.R
import com.calsatia.module_community.adapter.CommunityAttentionAdapter
import com.calsatia.module_community.model.CommunityBeanData
import com.calsatia.module_community.model.CommunityBeanList
import com.calsatia.module_community.vm.CommunityViewModel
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
import kotlinx.android.synthetic.main.fragment_community_child.*

/**
 * 关注
 */

class CommunityAttentionFragment : BaseVMFragment<CommunityViewModel>(), OnRefreshListener,
    OnLoadMoreListener,
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    // @JvmField exposes a plain field, so the generated injector can assign typeId directly when
    // lazyLoad runs.
    @JvmField
    var typeId: Int? = null

    override fun providerVMClass(): Class<CommunityViewModel>? = CommunityViewModel::class.java
    override fun getLayoutResId(): Int = R.layout.fragment_community_child

    override fun lazyLoad() {
        ARouter.getInstance().inject(this@CommunityAttentionFragment)
    }


    private val mAdapter: CommunityAttentionAdapter by lazy { CommunityAttentionAdapter() }

    // mPage is the 1-based page the next request asks for.
    private var mPage = 1
    // True only between onLoadMore and the next data or error reply.
    private var mLoadingMore = false
    // Sent as pageSize, and also the threshold in setData: a page shorter than this is taken as
    // the last one.
    private var mPageSize = 20

    override fun initView() {
        // The map must exist before loadData, because getLoadData clears and refills it on every
        // request.
        map = LinkedHashMap()
        loadData()
        community_refresh.run {
            setEnableLoadMore(true)
            setOnRefreshListener(this@CommunityAttentionFragment)
            setOnLoadMoreListener(this@CommunityAttentionFragment)
        }
        community_rv.run {
            layoutManager = LinearLayoutManager(activity)
            mAdapter.run {
                setOnItemClickListener(this@CommunityAttentionFragment)
                setOnItemChildClickListener(this@CommunityAttentionFragment)
                community_rv.adapter = this//属性设置
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun startObserve() {
        super.startObserve()
        //观察到数据变化时，会自动调用回调并更新UI界面。
        mViewModel.mCommunityBeanList.observe(this, Observer {
            setData(it)
        })
        // Any like result, for either opt value, triggers a full reload through setThumbsUp.
        mViewModel.mThumbsUpBean.observe(this, Observer {
            setThumbsUp()
        })
        mViewModel.errMsg.observe(this, Observer {
            nextError(it)
        })
    }

    // Hides the loading view and shows the server message. A null message throws at it!!.
    private fun nextError(it: String?) {
        if (mLoadingMore && mPage > 1) mPage--   // a failed load-more asks for the same page next time
        mLoadingMore = false
        hideLoading()
        toast(activity!!, it!!)
    }

    private fun setData(it: CommunityBeanData?) {
        mLoadingMore = false
        hideLoading()
        // A null reply only clears the loading state; the list and the paging state stay as they
        // were.
        it?.let {
            //对动态逐行
            it.list.forEachIndexed { index, communityBeanList ->
                //集合中的某条数据是否已点赞
                if (it.list[index].is_like == 1) {
                    communityBeanList.isSelects = true
                }
            }

            val size: Int = it.list.size
            // Page 1 replaces all rows, and later pages append. An empty later page adds nothing
            // but still reaches the end-of-data check below.
            if (mPage == 1) {
                mAdapter.replaceData(it.list)
                community_refresh.setNoMoreData(false)   // paging starts again
            } else if (size > 0) {
                mAdapter.addData(it.list)
            }
            // With mPageSize 20, page 2 returning 7 rows gives 7 < 20, so load-more stops and the
            // toast shows. Page 1 with 7 rows also stops load-more but returns before the toast. A
            // full page of 20 keeps load-more open.
            if (size < mPageSize) {
                community_refresh.finishLoadMoreWithNoMoreData() //没有数据了
                if (mPage <= 1) return //首页不弹
                it.toast(activity!!, "数据全部加载完成~")//自定义拓展函数
            } else {
                community_refresh.finishLoadMore()
            }
        }
    }


    private fun loadData() {
        showLoading()
        getLoadData("3")//获取的动态列表数据
    }


    // Utils.map2Sort turns the map into what the view model sends; the map is reused, so it is
    // cleared before the type, page and pageSize are set.
    private fun getLoadData(type: String) {
        //type=3 关注
        map.clear()
        map["type"] = type
        map["page"] = mPage.toString()
        map["pageSize"] = mPageSize.toString()
        mViewModel.communityItemList(Utils.map2Sort(map))
    }

    // Opens the detail screen, passing the row's did and uid as strings.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val communityList = adapter?.getItem(position) as CommunityBeanList
        ZLogger.e("===============", communityList.did)
        RouterJump.goJump(
            "/community/DynamicDetailsActivity",
            Bundle().apply {
                putString("did", communityList.did.toString())
                putString("uid", communityList.uid.toString())
            })

    }

    // finishRefresh runs at once, without waiting for the reply; the loading view from showLoading
    // covers the wait.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        loadData()
        refreshLayout.finishRefresh()
    }

    // The page is advanced before the request, and nextError steps it back if the request fails,
    // so a retry asks for the same page.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPage++
        mLoadingMore = true
        loadData()
        refreshLayout.finishLoadMore()
    }

    // Builds a like request with type "1" and tid set to the row's did. For the user's own post,
    // opt is always "1". For anyone else's, the row's isSelects flips locally and opt follows the
    // new state: for example, a selected row becomes unselected and sends opt "0".
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data1: CommunityBeanList = adapter?.getItem(position) as CommunityBeanList
        //集合
        val data: MutableList<CommunityBeanList> = mAdapter.data
        map.clear()
        // The stored user_id is parsed with toInt, which throws if it is not a number.
        if (data1.uid == SpUtils.getInstance().getString("user_id").toInt()) {
            map["type"] = "1"
            map["opt"] = "1"
        } else {
            if (data[position].isSelects) {
                data[position].isSelects = false
                map["type"] = "1"
                map["opt"] = "0"
            } else {
                data1.isSelects = true
                map["type"] = "1"
                map["opt"] = "1"
            }
        }
        map["tid"] = data1.did.toString()
        mViewModel.thumbsUp(Utils.map2Sort(map))
    }

    private fun setThumbsUp() {
        // Reloads from the first page, so the like states come back from the server.
        mPage = 1
        loadData()
    }

    override fun isBindEventBusHere(): Boolean {
        return true
    }

    override fun onEventComing(eventCenter: EventCenter<Any>) {
        super.onEventComing(eventCenter)
        // Event 12 reloads the follow list from the first page and shows no loading indicator.
        if (eventCenter.eventCode == 12) {
            mPage = 1
            getLoadData("3")
        }
    }
}
