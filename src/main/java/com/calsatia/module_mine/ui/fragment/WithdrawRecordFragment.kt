/*
 * Shows a paged list of withdrawal records with pull-to-refresh and load-more. The first page is
 * requested from lazyLoad rather than initView. loadData sends mPage and mPageSize to
 * MineViewModel.withdrawRecord, and the observed mWithdrawRecordBean or errMsg is handled by
 * setLayout or nextError. mPage is the shared cursor: refresh sets it to 1, load-more increments
 * it before the request, and nextError steps it back.
 */
package com.calsatia.module_mine.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.calsatia.module_mine.R
import com.calsatia.module_mine.adapter.WithdrawRecordAdapter
import com.calsatia.module_mine.model.WithdrawRecordBean
import com.calsatia.module_mine.vm.MineViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.utils.Utils

/**
 * @Description: 提现详情页
 *
 * @note 钱包提现明细
 */
class WithdrawRecordFragment : BaseVMFragment<MineViewModel>(),
OnRefreshListener, OnLoadMoreListener {

    override fun providerVMClass(): Class<MineViewModel> = MineViewModel::class.java

    override fun getLayoutResId(): Int = R.layout.common_recyclerview

    override fun lazyLoad() {
        ARouter.getInstance().inject(this)
        // Data is fetched only here; initView wires up the views but requests nothing.
        loadData()
    }

    override fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.common_refresh).run {
            setEnableLoadMore(true)
            setOnRefreshListener(this@WithdrawRecordFragment)
            setOnLoadMoreListener(this@WithdrawRecordFragment)
        }
        requireView().findViewById<RecyclerView>(R.id.ry_list).run {
            layoutManager = LinearLayoutManager(getActivity())
            adapter = mAdapter
        }
    }

    private fun loadData() {
        showLoading()
        val map: MutableMap<String, String> = mutableMapOf()
        map["page"] = mPage.toString()
        map["pageSize"] = mPageSize.toString()
        mViewModel.withdrawRecord(Utils.map2Sort(map))
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.run {
            mWithdrawRecordBean.observe(this@WithdrawRecordFragment){
                setLayout(it)
            }
            /**
             * 异常通知
             */
            errMsg.observe(this@WithdrawRecordFragment) {
                nextError(it)
            }
        }
    }

    private fun setLayout(bean: WithdrawRecordBean) {
        hideLoading()
        val size = bean.list.size
        // Page 1 replaces the list, so a refresh drops old rows. Later pages append, and an empty
        // later page leaves the list unchanged.
        if (mPage == 1) {
            mAdapter.replaceData(bean.list)
        } else if (size > 0) {
            mAdapter.addData(bean.list)
        }

        // With mPageSize 20, a page of 20 rows keeps load-more enabled, while any shorter page
        // sets the footer to no-more-data.
        if (size < mPageSize) {
            requireView().findViewById<SmartRefreshLayout>(R.id.common_refresh).finishLoadMoreWithNoMoreData()
            if (mPage > 1) {
                bean.toast(getActivity()!!, "数据全部加载完成~")
            }
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.common_refresh).finishLoadMore()
        }

    }

    private fun nextError(msg: String?) {
        hideLoading()
        // The footer is finished as failed even on page 1, and the page is stepped back only when
        // it is above 1, so mPage never drops below 1.
        if (mPage > 1) mPage--
        requireView().findViewById<SmartRefreshLayout>(R.id.common_refresh).finishLoadMore(false)
        toast(getActivity()!!, msg!!)
    }

    private val mAdapter: WithdrawRecordAdapter by lazy {
        WithdrawRecordAdapter()
    }

    private var mPage = 1
    private var mPageSize = 20
    /**
     * Resetting to 1 before loadData makes setLayout replace rows rather than append them.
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

}
