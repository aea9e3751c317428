/*
 * Shows a paged list of rooms for one category, fetched through HomeViewModel, and enters a room
 * when an item is tapped. The category comes from the typeId argument; category 0 also gets a
 * header holding a banner and a two-column grid of top items. Refresh and load-more set mPage and
 * call loadData, and the view model's LiveData feeds results back into setLayout, which replaces
 * or appends. Entering a room goes through enterRoomUrl; a password request from the view model
 * opens RoomPwdPopup, whose submit calls enterRoomUrl again with the password.
 */
package com.calsatia.module_home.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatia.module_home.R
import com.calsatia.module_home.adapter.HomeListAdapter
import com.calsatia.module_home.adapter.HomeListTopAdapter
import com.calsatia.module_home.model.BannerBean2
import com.calsatia.module_home.model.Banners
import com.calsatia.module_home.model.HomePageBean
import com.calsatia.module_home.model.HomePageList
import com.calsatia.module_home.vm.HomeViewModel
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.chAllRoundCornerImage
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.model.RoomBean
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.PwdEditText
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.room.RoomHelp
import com.lanterel.common_base.view.pop.RoomPwdPopup
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeListFragment : BaseVMFragment<HomeViewModel>(), OnRefreshListener,
    OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener, RoomPwdPopup.OnViewXPopListener {

    /**
     * Filled by ARouter injection in lazyLoad from the fragment arguments; 0 selects the layout
     * with the banner and top grid.
     */
    @JvmField
    var typeId: Int? = null

    /**
     * Page to request next; overwritten in setLayout with the page number the response reports.
     */
    private var mPage = 1
    /**
     * True only while a load-more request is pending, so onErrorNext knows whether to step mPage
     * back.
     */
    private var mLoadingMore = false
    /**
     * Last tapped room, kept so onSetClick can resend its room id together with the password.
     */
    var items: HomePageList? = null
    /**
     * Cover of the tapped room, shown in the password popup.
     */
    private var imageUrl = ""
    /**
     * Password field handed over by the popup, cleared and used to close the keyboard once the
     * room is entered.
     */
    var pwdE: PwdEditText? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_home_list
    }

    private val mAdapter: HomeListAdapter by lazy { HomeListAdapter() }
    private val mRoomPwdPop by lazy { RoomPwdPopup(requireActivity()) }
    private val mTopAdapter: HomeListTopAdapter by lazy { HomeListTopAdapter() }

    /**
     * Inflated against the list's parent so its layout params fit, but not attached; it needs the
     * fragment view to exist, so it is only read from initView.
     */
    private val headView by lazy {
        layoutInflater.inflate(
            R.layout.item_home_top,
            (requireView().findViewById<RecyclerView>(R.id.home_list_rv)).parent as ViewGroup,
            false
        )
    }

    override fun providerVMClass(): Class<HomeViewModel>? = HomeViewModel::class.java

    /**
     * Injection must come before loadData, because the request's category is read from typeId.
     */
    override fun lazyLoad() {
        ARouter.getInstance().inject(this)
        map = mutableMapOf()
        loadData()
    }

    override fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.home_list_refresh).apply {
            setEnableLoadMore(true)
            setOnRefreshListener(this@HomeListFragment)
            setOnLoadMoreListener(this@HomeListFragment)
        }
        requireView().findViewById<RecyclerView>(R.id.home_list_rv).apply {
            layoutManager = LinearLayoutManager(activity)
            mAdapter.setOnItemClickListener(this@HomeListFragment)
            // The header check keeps a repeated initView call from adding the header twice.
            if (typeId == 0 && mAdapter.headerLayout == null) {
                mAdapter.addHeaderView(headView)
            }
            adapter = mAdapter

            // The banner and top grid live inside the header, so they are set up only when the
            // header was added.
            if (typeId == 0) {
                getBannersData()
                mAdapter.headerLayout.findViewById<RecyclerView>(R.id.home_list_top_rv).apply {
                    layoutManager = GridLayoutManager(activity, 2)
                    mTopAdapter.setOnItemClickListener(this@HomeListFragment)
                    adapter = mTopAdapter
                }
            }
        }
        // Routes the popup's submit to onSetClick.
        mRoomPwdPop.setDialogListener(this)
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.run {
            mBannerBean.observe(this@HomeListFragment, Observer {
                setBanners(it)
            })
            enterRoomBean.observe(this@HomeListFragment, Observer {
                enterSul(it)
            })
            mHomePageBean.observe(this@HomeListFragment, Observer {
                setLayout(it)
            })
            errMsg.observe(this@HomeListFragment, Observer {
                onErrorNext(it)
            })
            code.observe(this@HomeListFragment, Observer {
                showPwd(it)

            })
        }
    }

    private fun enterSul(it: RoomBean?) {
        // Runs as a coroutine so it can pause between closing the popup and opening the room.
        launch {
            // When entry came from the password popup, the popup, its text and the keyboard are
            // cleared first, and a 200 ms pause lets them go before the room opens.
            if (mRoomPwdPop.isShow) {
                mRoomPwdPop.dismiss()
                pwdE?.clearText()
                Utils.closeKeyBord(pwdE!!, requireActivity())
                delay(200)
            }
            RoomHelp.goNewRoom(it, requireActivity())
        }

    }

    private fun showPwd(it: Int?) {
        // 10002 opens the password popup for the tapped room; 10003 marks the password as wrong in
        // the popup already shown; any other code does nothing.
        when (it) {
            10002 -> {
                mRoomPwdPop.setData(imageUrl)
                XPopup.Builder(activity)
                    .dismissOnTouchOutside(false)
                    .asCustom(mRoomPwdPop)
                    .show()

            }
            10003 -> {
                mRoomPwdPop.refreshError()
            }
        }
    }

    /**
     * Ends loading and shows the message; for example, load-more from page 1 raises mPage to 2, a
     * failure drops it back to 1, so the next pull asks for page 2 again.
     */
    private fun onErrorNext(it: String?) {
        if (mLoadingMore && mPage > 1) mPage--   // a failed load-more asks for the same page next time
        mLoadingMore = false
        hideLoading()
        toast(requireActivity(), it!!)
    }

    /**
     * Page 1 replaces the list (and the top grid for category 0); later pages append, then mPage
     * takes the page number from the response.
     */
    private fun setLayout(it: HomePageBean?) {
        mLoadingMore = false
        hideLoading()
        it?.run {
            if (typeId == 0 && mPage == 1) {
                mTopAdapter.replaceData(tops)
            }
            if (mPage == 1) {
                mAdapter.replaceData(list)
            } else {
                mAdapter.addData(this.list)
            }
            mPage = this.page
        }
    }

    private fun loadData() {
        // map is shared with enterRoomUrl, so it is cleared before every request.
        map.clear()
        map["category"] = typeId.toString()
        map["page"] = mPage.toString()
        mViewModel.roomList(map)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        loadData()
        // The refresh indicator is finished at once, without waiting; the data arrives later
        // through mHomePageBean.
        refreshLayout.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPage++
        mLoadingMore = true
        loadData()
        refreshLayout.finishLoadMore()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        view?.isEnabled = false
        items = (adapter?.getItem(position)) as HomePageList
        imageUrl = items!!.cover
        // Re-enable the clicked item after a short delay to block repeated taps
        launch {
            delay(1000)
            view?.isEnabled = true

        }
        // A nonzero nowRoomId is treated as an open room: tapping that same room returns to it,
        // while tapping another finishes the open room's activity and requests entry, sending the
        // old id as oldroom.
        if (RoomHelp.nowRoomId != 0) {
            if (RoomHelp.nowRoomId == items!!.room) {
                RoomHelp.goNowRoom(requireActivity())
            } else {
                (RoomHelp.mActivityContext as Activity).finish()
                enterRoomUrl(items!!.room.toString(), "1", "")
            }
        } else {
            enterRoomUrl(items!!.room.toString(), "1", "")
        }
    }

    /**
     * 进入房间接口
     */
    private fun enterRoomUrl(room: String, type: String, pass: String) {
        map.clear()
        // Type "2" carries the password from the popup; type "1" sends none.
        if (type == "2") {
            map["pass"] = pass
        }
        map["oldroom"] = RoomHelp.nowRoomId.toString()
        map["room"] = room
        // Results come back through the observers registered in startObserve.
        mViewModel.enterRoom(Utils.map2Sort(map))
    }

    override fun onSetClick(data: Any?, view: PwdEditText) {
        // Kept so enterSul can clear it and close the keyboard after entry.
        pwdE = view
        enterRoomUrl(items!!.room.toString(), "2", data as String)
    }

    /**
     *获取头部banner
     */
    private fun getBannersData() {
        // Fixed query: first page, 20 per page, posid 1.
        val params = mutableMapOf<String, String>()
        params["page"] = "1"
        params["pageSize"] = "20"
        params["posid"] = "1"
        mViewModel.bannerBean(params)
    }

    private fun setBanners(bean: BannerBean2) {
        mAdapter.headerLayout.findViewById<BGABanner>(R.id.home_list_top_banner)
            .apply {
                // Auto-play only with more than one banner, so a single image stays still.
                this.setAutoPlayAble(bean.list.size > 1)
                this.setData(bean.list, null)
                this.setAdapter(BGABanner.Adapter<View, Any?> { banner, view, model, position ->
                    view?.apply {
                        (view as ImageView).chAllRoundCornerImage(
                            requireActivity(),
                            (model as Banners).image,
                            8F
                        )
                        setOnClickListener {
                            // A banner with an empty jumpurl does nothing on click; others open
                            // their URL in the web activity through RouterJump.
                            if (bean.list[position].jumpurl.isNotEmpty()) {
                                val bundle = Bundle()
                                bundle.putString("url", bean.list[position].jumpurl)
                                RouterJump.goJump("/app/HpWebActivity", bundle)
                            }
                        }
                    }
                })

            }
    }

}
