/*
 * Shows the user's favorited rooms as a paged list, lets the user remove a favorite, and enters a
 * room when an entry is tapped. Pull-to-refresh and load-more change mPage and call loadData,
 * which fills the shared map and asks MineViewModel for that page. startObserve sends each
 * LiveData result back to setLayout, setDelData, enterSul, nextError or showPwd. Every request
 * reuses the one map field, so each request builder clears it before adding keys. When the
 * room-entry result code is 10002, the password popup opens, and its confirm callback sends the
 * entry request again with type "2" and the typed password.
 */
package com.calsatia.module_mine.ui.activity

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatia.module_mine.R
import com.calsatia.module_mine.adapter.MineFavoriteAdapter
import com.calsatia.module_mine.model.CollectBean
import com.calsatia.module_mine.model.CollectListBean
import com.calsatia.module_mine.vm.MineViewModel
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.eventPost
import com.lanterel.common_base.ext.title
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.ext.toolbar
import com.lanterel.common_base.model.RoomBean
import com.lanterel.common_base.utils.PwdEditText
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.room.RoomHelp
import com.lanterel.common_base.view.pop.RoomPwdPopup

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MineFavoriteActivity : BaseVMActivity<MineViewModel>(), OnRefreshListener,
    OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
    RoomPwdPopup.OnViewXPopListener {

    private val mRoomPwdPop by lazy { RoomPwdPopup(this) }
    private val mAdapter by lazy { MineFavoriteAdapter() }

    /**
     * The page number starts at 1. onRefresh and setDelData reset it to 1, onLoadMore increments
     * it, and nextError rolls back a failed increment.
     */
    private var mPage = 1
    /**
     * This is true only between onLoadMore and the next list result or error, so nextError knows
     * whether the page number has to be undone.
     */
    private var mLoadingMore = false
    /**
     * This also serves as the end-of-data test: a page with fewer items than this means nothing is
     * left to load.
     */
    private var mPageSize = 50

    /**
     * otherUid and imageUrl record the tapped room, so the password popup can show its cover and
     * onSetClick can resend the request for the same room.
     */
    var otherUid = 0

    var imageUrl = ""
    /**
     * This is kept from onSetClick so that enterSul can clear the password field and hide the
     * keyboard after a successful entry.
     */
    var pwdE: PwdEditText? = null

    override fun providerVMClass(): Class<MineViewModel>? {
        return MineViewModel::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.common_recyclerview2
    }

    override fun initBar() {
        ARouter.getInstance().inject(this)
        mImmersionBar!!.titleBar(toolbar()).keyboardEnable(true).init()
        title().text="收藏"
    }

    override fun initData() {
        // The map is created here before the first loadData, because every request builder clears
        // it first.
        map = linkedMapOf()
        loadData()
    }

    override fun initView() {
        val dynamicDetails = findViewById<RecyclerView>(R.id.dynamic_details)
        val mLayoutManager = LinearLayoutManager(this)
        dynamicDetails.layoutManager = mLayoutManager
        mAdapter.onItemChildClickListener = this
        mAdapter.onItemClickListener = this
        dynamicDetails.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
        mRoomPwdPop.setDialogListener(this)
        findViewById<SmartRefreshLayout>(R.id.dynamic_refresh).run {
            setOnRefreshListener(this@MineFavoriteActivity)
            setOnLoadMoreListener(this@MineFavoriteActivity)
        }

    }

    fun click(v: View) {
        when (v.id) {
            R.id.base_iv_back -> {
                finish()
            }
        }
    }

    private fun loadData() {
        showLoading()
        // Clearing the map removes keys such as room, opt or pass that the remove and enter
        // requests leave behind.
        map.clear()
        map["page"] = mPage.toString()
        map["pageSize"] = mPageSize.toString()
        mViewModel.collectList(map)
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.run {
            mCollectList.observe(this@MineFavoriteActivity) {
                setLayout(it)
            }
            enterRoomBean.observe(this@MineFavoriteActivity) {
                enterSul(it)
            }
            mCollectDel.observe(this@MineFavoriteActivity) {
               setDelData()
            }
            errMsg.observe(this@MineFavoriteActivity) {
                nextError(it)
            }
            // The code LiveData carries status codes, which showPwd handles separately from
            // errMsg.
            code.observe(this@MineFavoriteActivity) {
                showPwd(it)
            }
        }
    }

    private fun setLayout(it: CollectListBean?) {
        mLoadingMore = false
        hideLoading()
        it?.run {
            val tieList = list
            val size = tieList.size
            // For example, with a page size of 50, page 1 returning 50 items replaces the list and
            // keeps load-more enabled. Page 2 then returning 12 items appends them, and since 12 <
            // 50, load-more ends and the toast appears.
            if (mPage == 1) {
                mAdapter.replaceData(tieList)
                findViewById<SmartRefreshLayout>(R.id.dynamic_refresh).setNoMoreData(false)   // paging starts again
            } else {
                if (size > 0) {
                    mAdapter.addData(tieList)
                }
            }
            val dynamicRefresh = findViewById<SmartRefreshLayout>(R.id.dynamic_refresh)
            if (size < mPageSize) {
                dynamicRefresh.finishLoadMoreWithNoMoreData()
                // A short first page ends load-more silently, without the "all loaded" toast.
                if (mPage <= 1) return
                it.toast(this@MineFavoriteActivity,"数据全部加载完成~")
            } else {
                dynamicRefresh.finishLoadMore()
            }
        }
    }

    private fun nextError(it: String?) {
        if (mLoadingMore && mPage > 1) mPage--   // a failed load-more asks for the same page next time
        mLoadingMore = false
        hideLoading()
        this.toast(this, it!!)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        loadData()
        // The refresh indicator is finished at once, and the loading view from showLoading covers
        // the wait for data.
        refreshLayout.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPage++
        mLoadingMore = true
        loadData()
        refreshLayout.finishLoadMore()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val item = adapter?.getItem(position) as CollectBean
        val data = mAdapter.data
        // The uid of the tapped entry in the adapter's data becomes the room key of the remove
        // request.
        delFavorite(data[position].uid.toString())
    }

    private fun delFavorite(uid:String){
        map.clear()
        map["room"] = uid
        map["opt"] = "remove"
        // Both the remove and enter requests pass their map through Utils.map2Sort before handing
        // it to the view model.
        mViewModel.collectDel(Utils.map2Sort(map))
    }

    /**
     * This refetches the first page after a removal.
     */
    private fun setDelData(){
        mPage = 1
        loadData()
        eventPost(13)
        this.toast("取消收藏")
    }



    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val item = adapter?.getItem(position) as CollectBean
        otherUid = item.uid
        imageUrl = item.cover
        // A nowRoomId of 0 means the user is in no room. Tapping the current room just returns to
        // it, while tapping another room first finishes the activity held in
        // RoomHelp.mActivityContext and then requests entry.
        if (RoomHelp.nowRoomId != 0) {
            if (RoomHelp.nowRoomId == item.uid) {
                RoomHelp.goNowRoom(this)
            } else {
                (RoomHelp.mActivityContext as Activity).finish()
                enterRoomUrl(item.uid.toString(), "1", "")
            }
        } else {
            enterRoomUrl(item.uid.toString(), "1", "")
        }

    }

    private fun enterRoomUrl(room: String, type: String, passWord: String) {
        map.clear()
        // Only type "2" adds the password. Type "1" is the plain entry sent on a tap.
        if (type == "2") {
            map["pass"] = passWord
        }
        // oldroom carries the current room id, which is 0 when the user is in no room.
        map["oldroom"] = RoomHelp.nowRoomId.toString()
        map["room"] =room
        mViewModel.enterRoom(Utils.map2Sort(map))
    }

    override fun onSetClick(data: Any?, view: PwdEditText) {
        pwdE = view
        // The popup hands back the typed password as data, which is cast to String and sent with
        // type "2" for the remembered room.
        enterRoomUrl(otherUid.toString(), "2", data as String)
    }

    private fun enterSul(it:RoomBean){
        launch {
            // If entry came through the password popup, the popup is dismissed, the field cleared
            // and the keyboard closed, then the code waits 200 ms before goNewRoom navigates.
            if (mRoomPwdPop.isShow) {
                mRoomPwdPop.dismiss()
                pwdE?.clearText()
                Utils.closeKeyBord(pwdE!!, this@MineFavoriteActivity)
                delay(200)
            }
            RoomHelp.goNewRoom(it, this@MineFavoriteActivity)
        }
    }

    private fun showPwd(it: Int?) {
        when (it) {
            // Code 10002 opens the password popup with the room cover, and the popup cannot be
            // dismissed by touching outside it. Code 10003 calls refreshError on the popup, and
            // any other code is ignored.
            10002 -> {
                mRoomPwdPop.setData(imageUrl)
                XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .asCustom(mRoomPwdPop)
                    .show()
            }
            10003 -> {
                mRoomPwdPop.refreshError()
            }
        }
    }
}
