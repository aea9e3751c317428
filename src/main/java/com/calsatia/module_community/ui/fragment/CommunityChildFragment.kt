/*
 * Shows one tab of a paged community feed, with a banner header that is filled only when typeId is
 * 1. Requests go through CommunityViewModel, and its LiveData replies come back through
 * startObserve. mPage and mLoadingMore are shared between the request side (loadData, onRefresh,
 * onLoadMore) and the reply side (setData, nextError), so a failed load-more is undone and a short
 * page ends paging. Like taps send a thumbsUp request. Its reply, and event code 12, reload the
 * list from page 1.
 */
package com.calsatia.module_community.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.bingoogolapple.bgabanner.BGABanner
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.calsatia.module_community.R
import com.calsatia.module_community.adapter.CommunityAdapter
import com.calsatia.module_community.model.BannerBean
import com.calsatia.module_community.model.Banners
import com.calsatia.module_community.model.CommunityBean
import com.calsatia.module_community.model.CommunityBeanData
import com.calsatia.module_community.model.CommunityBeanList
import com.calsatia.module_community.model.TopicBean
import com.calsatia.module_community.vm.CommunityViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.chAllRoundCornerImage
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.EventCenter
import com.lanterel.common_base.utils.SpUtils
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.log.ZLogger
import kotlinx.android.synthetic.main.fragment_community_child.*

class CommunityChildFragment : BaseVMFragment<CommunityViewModel>(),
    OnRefreshListener, OnLoadMoreListener, OnItemClickListener,OnItemChildClickListener {

    // @JvmField makes typeId a plain field, so the generated injector can assign it directly. It
    // picks the feed type in loadData and decides whether initView requests banners.
    @JvmField
    var typeId: Int? = null

    var type: String? = null

    private val mAdapter by lazy { CommunityAdapter() }
    // The page number is 1-based and sent as "page". It is reset to 1 on refresh, after a
    // thumbs-up reply and on event 12.
    private var mPage = 1
    // Set only by onLoadMore, so nextError steps mPage back only when the failed request was a
    // load-more.
    private var mLoadingMore = false
    // A reply with fewer items than this is treated as the last page.
    private var mPageSize = 20
    // The header is inflated with the list's parent for layout params but not attached, since
    // addHeaderView attaches it. Being lazy, it is inflated only on first use in initView.
    private val headView by lazy {
        layoutInflater.inflate(R.layout.item_community_tj_top, community_rv.parent as ViewGroup, false)

    }
    override fun providerVMClass(): Class<CommunityViewModel>? = CommunityViewModel::class.java
    override fun getLayoutResId(): Int = R.layout.fragment_community_child

    override fun lazyLoad() {
        // typeId is injected from the arguments before loadData reads it.
        ARouter.getInstance().inject(this);
        map = mutableMapOf()
        loadData()
    }

    override fun initView() {
        community_refresh.setEnableLoadMore(true)
        community_refresh.setOnRefreshListener(this)
        community_refresh.setOnLoadMoreListener(this)
        community_rv.layoutManager = LinearLayoutManager(activity)
        mAdapter.setOnItemClickListener(this)
        mAdapter.setOnItemChildClickListener(this)
        // setBanners later looks up the banner inside the adapter's headerLayout, so the header
        // must already be added.
        mAdapter.addHeaderView(headView)
        community_rv.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
        if (typeId == 1){
            getBannersData()
        }
    }

    override fun startObserve() {
        super.startObserve()
        // Each reply is routed to its handler. The thumbs-up payload is ignored and only triggers
        // a reload.
        mViewModel.apply {
            mBannerBean.observe(this@CommunityChildFragment){ setBanners(it) }
            mCommunityBeanList.observe(this@CommunityChildFragment) { setData(it) }
            mThumbsUpBean.observe(this@CommunityChildFragment) { setThumbsUp() }
            errMsg.observe(this@CommunityChildFragment) { nextError(it) }
        }
    }

    private fun nextError(msg: String?) {
        if (mLoadingMore && mPage > 1) mPage--   // a failed load-more asks for the same page next time
        mLoadingMore = false
        hideLoading()
        toast(activity!!, msg!!)
    }

    // Example: on page 1 with 20 items, the list is replaced and load-more stays open. On page 3
    // with 7 items, they are appended, no-more-data is set and a toast is shown.
    private fun setData(data: CommunityBeanData) {
        mLoadingMore = false
        hideLoading()
        data?.apply {
            val size = list.size
            if (mPage == 1) {
                mAdapter.replaceData(list)
                community_refresh.setNoMoreData(false)   // paging starts again
            } else if (size > 0) {
                mAdapter.addData(list)
            }
            // Page 1 with fewer than 20 items also closes paging, but without the toast, which
            // needs mPage > 1.
            if (size < mPageSize) {
                community_refresh.finishLoadMoreWithNoMoreData()
                if (mPage > 1) data.toast(activity!!, "数据全部加载完成~")
            } else {
                community_refresh.finishLoadMore()
            }
            // Items whose is_like is 1 get isSelects set to true, which the like toggle in
            // onItemChildClick reads.
            list.forEachIndexed { index, it ->
                val isThumb = list[index].is_like
                if (isThumb == 1){
                    it.isSelects = true
                }
            }
        }
    }


    private fun getBannersData(){
        map.clear()
        // Banner requests always ask for posid "2", page 1 and page size 20, whatever the feed
        // page is.
        map["posid"] = "2"
        map["page"] = "1"
        map["pageSize"] = "20"
        mViewModel.bannerBean(Utils.map2Sort(map))
    }

    private fun setBanners(bannerBean: BannerBean) {
        val banner =
            mAdapter.headerLayout.findViewById<BGABanner>(R.id.community_bga_top_banner)
        val size = bannerBean.list
        // Autoplay is turned on only when there is more than one banner.
        val p = size.size > 1
        banner.setAutoPlayAble(p)
        banner.setData(size, null)
        banner.setAdapter{ _, view, item, position  ->
            (view as ImageView?)?.let {
                // Each banner image is loaded with a corner radius of 8f.
                it.chAllRoundCornerImage(activity!!, (item as Banners).image, 8f)
                it.setOnClickListener {
                    ZLogger.e(bannerBean.list[position].image)
                }
            }
        }
    }

    private fun setBanner(list: List<TopicBean>) {
        val banner =
            mAdapter.headerLayout.findViewById<BGABanner>(R.id.community_bga_top_banner)
        val p = list.size > 1
        banner.setAutoPlayAble(p)
        banner.setData(list, null)
        banner.setAdapter { _, view, item, position ->
            (view as ImageView?)?.let {
                it.chAllRoundCornerImage(activity!!, (item as TopicBean).topic_img, 8f)
                it.setOnClickListener {
                    ZLogger.e(list[position].tag_name)
                }
            }
        }
    }

    private fun setLayout(list: List<CommunityBean>) {
        hideLoading()
    }

    private fun loadData() {
        showLoading()
        // typeId 0 sends type "1", 1 sends "2", and null or any other value sends "3".
        when (typeId) {
            0 -> {
                getLoadData("1")
            }
            1 -> {
                getLoadData("2")
            }
            else -> {
                getLoadData("3")
            }
        }
    }

    private fun getLoadData(type: String) {
        map.clear()
        map["type"] = type
        map["page"] = mPage.toString()
        map["pageSize"] = mPageSize.toString()
        mViewModel.communityItemList(Utils.map2Sort(map))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The detail screen receives did and uid as strings in its Bundle.
        val item = adapter?.getItem(position) as CommunityBeanList
        ZLogger.e("===============",item.did)
        RouterJump.goJump("/community/DynamicDetailsActivity", Bundle().apply {
            putString("did", item.did.toString())
            putString("uid", item.uid.toString())
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        loadData()
        // The refresh header closes at once. The loading shown by loadData stays up until setData
        // or nextError hides it.
        refreshLayout.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page advances before the request is sent. nextError undoes this if the request
        // fails.
        mPage++
        mLoadingMore = true
        loadData()
        refreshLayout.finishLoadMore()
    }

    // A tap on the user's own post always sends opt "1". For other posts, isSelects is toggled:
    // opt "0" when it was selected, opt "1" otherwise. tid is the post's did.
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.getItem(position) as CommunityBeanList
        val mDataBean = mAdapter.data
        map.clear()
        if (item.uid == SpUtils.getInstance().getString("user_id").toInt()){
            map["type"] = "1"
            map["opt"] = "1"
        }else{
            val selects = mDataBean[position].isSelects
            if (selects){
                mDataBean[position].isSelects = false
                map["type"] = "1"
                map["opt"] = "0"
            }else{
                item.isSelects = true
                map["type"] = "1"
                map["opt"] = "1"
            }
        }

        map["tid"] = item.did.toString()

        mViewModel.thumbsUp(Utils.map2Sort(map))
        // Redraws now so the toggled state shows before the server replies.
        mAdapter.notifyDataSetChanged()
    }
    private fun setThumbsUp() {
        // Reloads page 1 so the list reflects the server's like state.
        mPage = 1
        loadData()
    }

    // Registers for events so onEventComing is called.
    override fun isBindEventBusHere(): Boolean = true

    override fun onEventComing(eventCenter: EventCenter<Any>) {
        super.onEventComing(eventCenter)
        // Event 12 reloads this tab's own type from the first page.
        if (eventCenter.eventCode == 12){
            mPage = 1
            loadData()

        }
    }
}
