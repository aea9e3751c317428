/*
 * Shows a community feed with a banner carousel above a paged list of posts, both filled from
 * CommunityViewModel LiveData. initView sends the banner request and the first feed request, then
 * wires the refresh layout and the list adapter. startObserve routes each result to setBanners,
 * setData or setThumbsUp, and routes errors to nextError. mPage and mLoadingMore are shared
 * between the request methods and these handlers: a load-more raises the page first, and a failed
 * load-more lowers it again. A like toggle goes through thumbsUp, and its result reloads the first
 * page.
 */
package com.calsatia.module_community.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatia.module_community.R
import com.calsatia.module_community.adapter.CommunityRecommendAdapter
import com.calsatia.module_community.model.BannerBean
import com.calsatia.module_community.model.Banners
import com.calsatia.module_community.model.CommunityBeanData
import com.calsatia.module_community.model.CommunityBeanList
import com.calsatia.module_community.vm.CommunityViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.chAllRoundCornerImage
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.EventCenter
import com.lanterel.common_base.utils.SpUtils
import com.lanterel.common_base.utils.log.ZLogger

class CommunityRecommendFragment : BaseVMFragment<CommunityViewModel>(), OnRefreshListener,
    OnLoadMoreListener,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    override fun providerVMClass() = CommunityViewModel::class.java

    override fun getLayoutResId(): Int {
        return R.layout.fragment_community_recommend
    }

    /**
     * Only ARouter injection happens here; the data requests are sent from initView.
     */
    override fun lazyLoad() {
        ARouter.getInstance().inject(this)
    }

    private val mAdapter: CommunityRecommendAdapter by lazy {
        CommunityRecommendAdapter()
    }

    /**
     * Page number for the next feed request. Refresh, like results and event 12 set it to 1, and
     * onLoadMore raises it. In setData, page 1 replaces the list and any later page is appended.
     */
    private var mPage = 1
    private var mPageSize = 20
    /**
     * True from a load-more request until its result or error arrives, so nextError lowers mPage
     * only for failed load-more requests.
     */
    private var mLoadingMore = false

    override fun initView() {
        // getLoadData and onItemChildClick both reuse this shared map and clear it before each
        // request, so it must exist before the first loadData call below.
        map = mutableMapOf()
        getBannersData()
        // The feed does not wait for the banner, so it loads even when the banner request fails.
        loadData()
        val mRefreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.community_refresh)
        mRefreshLayout?.setEnableLoadMore(true)
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)

        val mRecyclerView = view?.findViewById<RecyclerView>(R.id.community_rv)
        mRecyclerView?.layoutManager = LinearLayoutManager(activity)
        mAdapter.setOnItemClickListener(this)
        mAdapter.setOnItemChildClickListener(this)
        mRecyclerView?.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.mBannerBean.observe(this, Observer {
            setBanners(it)
        })

        mViewModel.mCommunityBeanList.observe(this, Observer {
            setData(it)
        })

        mViewModel.mThumbsUpBean.observe(this, Observer {
            setThumbsUp()
        })

        mViewModel.errMsg.observe(this, Observer {
            nextError(it)
        })
    }

    private fun nextError(it: String?) {
        hideLoading()
        // Example: a load-more raises mPage from 2 to 3 and the request fails; mPage drops back to
        // 2, so the next load-more asks for page 3 again. The mPage > 1 check keeps the page at 1
        // or higher.
        if (mLoadingMore && mPage > 1) {
            mPage--
        }
        mLoadingMore = false
        toast(activity!!, it!!)
    }

    private fun setData(it: CommunityBeanData) {
        hideLoading()
        mLoadingMore = false
        if (it != null) {
            // Posts the server marks with is_like == 1 are flagged as selected for the adapter;
            // other posts keep their current isSelects value.
            for ((i, x) in it.list.withIndex()) {
                if (it.list[i].is_like == 1) {
                    x.isSelects = true
                }
            }
            val nums: Int = it.list.size
            if (mPage == 1) {
                mAdapter.replaceData(it.list)
                view!!.findViewById<SmartRefreshLayout>(R.id.community_refresh).setNoMoreData(false)   // paging starts again
            } else {
                if (nums > 0) {
                    mAdapter.addData(it.list)
                }
            }
            // A page shorter than mPageSize means nothing is left to load. With 20 per page, a
            // page of 13 stops load-more. The toast shows only for pages after the first, so a
            // short first page ends paging silently.
            if (nums < mPageSize) {
                view?.findViewById<SmartRefreshLayout>(R.id.community_refresh)
                    ?.finishLoadMoreWithNoMoreData()
                if (mPage <= 1) return
                it.toast(activity!!, "数据全部加载完成~")
            } else {
                view?.findViewById<SmartRefreshLayout>(R.id.community_refresh)?.finishLoadMore()
            }
        }
    }

    private fun getBannersData() {
        showLoading()
        // The banner request uses its own local map, which hides the shared one, so the feed
        // parameters are left untouched.
        val map: MutableMap<String, String> = LinkedHashMap()
        map["posid"] = "2"
        map["page"] = "1"
        map["pageSize"] = "20"
        mViewModel.bannerBean(map)
    }

    private fun setBanners(bean: BannerBean) {
        hideLoading()
        // Auto-play is turned on only when there is more than one banner.
        view?.findViewById<BGABanner>(R.id.top_banner)?.setAutoPlayAble(bean.list.size > 1)
        view?.findViewById<BGABanner>(R.id.top_banner)?.setData(bean.list, null)
        view?.findViewById<BGABanner>(R.id.top_banner)
            ?.setAdapter(BGABanner.Adapter<View, Any> { _, itemView, model, position ->
                itemView?.let {
                    (itemView as ImageView).chAllRoundCornerImage(
                        activity!!,
                        (model as Banners).image,
                        8f
                    )
                    // A tap opens the banner's jumpurl in the web screen through the router; a
                    // banner with an empty jumpurl ignores taps.
                    itemView.setOnClickListener {
                        if ((bean.list[position] as Banners).jumpurl.isNotEmpty()) {
                            val bundle = Bundle()
                            bundle.putString("url", (bean.list[position] as Banners).jumpurl)
                            RouterJump.goJump("/app/HpWebActivity", bundle)
                        }
                    }
                }
            })
    }

    private fun loadData() {
        getLoadData("2")
    }

    /**
     * Clearing the map first drops the opt and tid keys left by a like request. Every caller
     * passes type "2".
     */
    private fun getLoadData(type: String) {
        map?.clear()
        map?.put("type", type)
        map?.put("page", mPage.toString())
        map?.put("pageSize", mPageSize.toString())
        mViewModel.communityItemList(map)
    }

    /**
     * Opens the detail screen for the tapped post, with its did and uid passed as strings.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = adapter?.getItem(position) as CommunityBeanList
        ZLogger.e("===============", data.did)
        val bundle = Bundle()
        bundle.putString("did", data.did.toString())
        bundle.putString("uid", data.uid.toString())
        RouterJump.goJump("/community/DynamicDetailsActivity", bundle)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        loadData()
        // The refresh indicator is closed at once, without waiting for the data; setData sets the
        // no-more-data state when the result comes in.
        refreshLayout.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request is sent; nextError lowers it again if this request
        // fails.
        mPage++
        mLoadingMore = true
        loadData()
        refreshLayout.finishLoadMore()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = adapter?.getItem(position) as CommunityBeanList
        val mData = mAdapter.data
        map?.clear()
        // On a tap of a post's child view, a like request is sent with type "1" and tid set to the
        // post's did. For the user's own post (uid equals the stored user_id), opt is always "1"
        // and isSelects is left unchanged. For other posts, opt follows isSelects: a selected post
        // is unselected with opt "0", and an unselected one is selected with opt "1".
        if (data.uid == SpUtils.getInstance().getString("user_id").toInt()) {
            map!!["type"] = "1"
            map!!["opt"] = "1"
        } else {
            // isSelects is changed before the server answers. setThumbsUp then reloads the first
            // page, which sets the like state again from is_like.
            if (mData[position].isSelects) {
                mData[position].isSelects = false
                map!!["type"] = "1"
                map!!["opt"] = "0"
            } else {
                data.isSelects = true
                map!!["type"] = "1"
                map!!["opt"] = "1"
            }
        }
        map!!["tid"] = data.did.toString()
        mViewModel.thumbsUp(map)
    }

    /**
     * 点赞
     */
    private fun setThumbsUp() {
        // After a like change the list is fetched again from the first page, so like state comes
        // from the server (a later page would be appended again).
        mPage = 1
        loadData()
    }

    override fun onEventComing(eventCenter: EventCenter<Any>) {
        super.onEventComing(eventCenter)
        // Event code 12 reloads type "2" from the first page.
        if (eventCenter.eventCode == 12) {
            mPage = 1
            getLoadData("2")
        }
    }

    override fun isBindEventBusHere(): Boolean {
        return true
    }
}
