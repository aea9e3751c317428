/*
 * Shows the diamond balance and a paged list of diamond records, with pull-to-refresh, load-more
 * and a button that routes to the recharge screen. loadData sends the current mPage and mPageSize
 * to MineViewModel.myDiamond. The fragment observes mMyDiamondBean and errMsg, and setLayout or
 * nextError then updates the list, the balance text and the refresh footer. mPage is shared by
 * refresh, load-more, the event handler and the error path, so each of them sets it before calling
 * loadData.
 */
package com.calsatia.module_mine.ui.fragment

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.calsatia.module_mine.R
import com.calsatia.module_mine.adapter.MyDiamondAdapter
import com.calsatia.module_mine.model.MyDiamondBean
import com.calsatia.module_mine.vm.MineViewModel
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
 * @Description: 钻石 fragment
 */
class WalletDiamondFragment : BaseVMFragment<MineViewModel>(),
    OnRefreshListener, OnLoadMoreListener {

    private val mAdapter: MyDiamondAdapter by lazy {
        MyDiamondAdapter()
    }

    override fun providerVMClass(): Class<MineViewModel> = MineViewModel::class.java

    override fun getLayoutResId(): Int = R.layout.fragment_mine_zs

    override fun lazyLoad() {
        ARouter.getInstance().inject(this)
    }


    override fun initView() {

        // Load-more is switched on here; setLayout turns it off with finishLoadMoreWithNoMoreData
        // when a page comes back short.
        requireView().findViewById<SmartRefreshLayout>(R.id.common_refresh).run {
            setEnableLoadMore(true)
            setOnRefreshListener(this@WalletDiamondFragment)
            setOnLoadMoreListener(this@WalletDiamondFragment)
        }

        requireView().findViewById<TextView>(R.id.tv_recharge)
            .setOnClickListener {
                RouterJump.goJump("/mine/WalletRechargeActivity")
            }

        initLayout()

        // The first page is requested here with mPage still at 1, so setLayout replaces the
        // adapter contents.
        loadData()

    }

    private fun initLayout() {
        requireView().findViewById<RecyclerView>(R.id.zs_list).run {
            layoutManager = LinearLayoutManager(getActivity())
            adapter = mAdapter
        }
    }


    override fun startObserve() {
        super.startObserve()
        mViewModel.run {
            mMyDiamondBean.observe(this@WalletDiamondFragment) {
                setLayout(it)
            }
            errMsg.observe(this@WalletDiamondFragment) {
                nextError(it)
            }
        }
    }

    private fun nextError(msg: String?) {
        hideLoading()
        // A failed page beyond the first is rolled back: after page 3 fails, mPage is 2 again and
        // the next load-more asks for page 3 once more.
        if (mPage > 1) {
            mPage--
            requireView().findViewById<SmartRefreshLayout>(R.id.common_refresh).finishLoadMore(false)
        }
        toast(getActivity()!!, msg!!)
    }

    private fun setLayout(bean: MyDiamondBean) {
        hideLoading()
        requireView().findViewById<TextView>(R.id.tv_zsnum).text = bean.value

        // The returned row count decides both the adapter update and whether more pages exist.
        // With mPageSize 20, a page of 20 keeps load-more open, while a page of 7 marks the end.
        val size = bean.list.size
        if (mPage == 1) {
            mAdapter.replaceData(bean.list)
        } else if (size > 0) {
            mAdapter.addData(bean.list)
        }

        if (size < mPageSize) {
            requireView().findViewById<SmartRefreshLayout>(R.id.common_refresh).finishLoadMoreWithNoMoreData()
            if (mPage > 1) {
                bean.toast(getActivity()!!, "数据全部加载完成~")
            }
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.common_refresh).finishLoadMore()
        }
    }

    private var mPage = 1
    private var mPageSize = 20
    /**
     * finishRefresh runs right after the request is sent, not when the response arrives.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        loadData()
        refreshLayout.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPage++
        loadData()
    }

    private fun loadData() {
        showLoading()
        val map: MutableMap<String, String> = mutableMapOf()
        map["page"] = mPage.toString()
        map["pageSize"] = mPageSize.toString()
        mViewModel.myDiamond(Utils.map2Sort(map))
    }

    override fun onEventComing(eventCenter: EventCenter<Any>) {
        super.onEventComing(eventCenter)
        // An event with code 10 restarts paging from page 1 and reloads; other codes are left to
        // the base class.
        if (eventCenter.eventCode == 10) {
            mPage = 1
            loadData()
        }
    }

    override fun isBindEventBusHere(): Boolean = true

}
