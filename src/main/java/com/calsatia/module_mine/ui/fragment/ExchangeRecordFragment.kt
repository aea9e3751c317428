/*
 * Shows a paged list of exchange records in a pull-to-refresh list. A pull-down (onRefresh) resets
 * mPage to 1 and a pull-up (onLoadMore) increments it, and both go through loadData, which sends
 * page and pageSize to MineViewModel.exchangeRecord. Results come back asynchronously through
 * mExchangeRecordBean into setLayout, which replaces or appends adapter rows, while failures
 * arrive through errMsg into nextError. lazyLoad makes the first request, and mPage and
 * mLoadingMore are the state shared between the request and response sides.
 */
package com.calsatia.module_mine.ui.fragment

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.calsatia.module_mine.R
import com.calsatia.module_mine.adapter.ExchangeRecordAdapter
import com.calsatia.module_mine.model.ExchangeRecordBean
import com.calsatia.module_mine.vm.MineViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.utils.Utils

/**
 * 兑换记录
 *
 */
class ExchangeRecordFragment : BaseVMFragment<MineViewModel>(), OnRefreshListener,
    OnLoadMoreListener {

    private val mAdapter: ExchangeRecordAdapter by lazy { ExchangeRecordAdapter() }
    private var mPage: Int = 1
    /**
     * Set only by onLoadMore and cleared by both response paths, so nextError can tell a failed
     * load-more, which steps mPage back, from a failed first load or refresh.
     */
    private var mLoadingMore = false
    /**
     * Page size sent with every request; setLayout also compares the returned count against it to
     * decide whether more pages exist.
     */
    private var mPageSize: Int = 20

    override fun providerVMClass(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.common_recyclerview
    }

    override fun lazyLoad() {
        ARouter.getInstance().inject(this)
        loadData()
    }

    override fun initView() {
        val smartLayout =
            view!!.findViewById<SmartRefreshLayout>(R.id.common_refresh)
        smartLayout.setEnableLoadMore(true)
        smartLayout.setOnRefreshListener(this)
        smartLayout.setOnLoadMoreListener(this)

        val recyclerView = view!!.findViewById<RecyclerView>(R.id.ry_list)
        recyclerView.layoutManager =
            LinearLayoutManager(activity)
        recyclerView.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
    }

    private fun loadData() {
        showLoading()
        val map = mutableMapOf<String, String>()
        map["page"] = mPage.toString()
        map["pageSize"] = mPageSize.toString()
        val treeMap = Utils.map2Sort(map)
        mViewModel.exchangeRecord(treeMap)
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.mExchangeRecordBean.observe(this, Observer {
            setLayout(it)
        })
        mViewModel.errMsg.observe(this, Observer {
            nextError(it)
        })
    }

    private fun setLayout(bean: ExchangeRecordBean) {
        mLoadingMore = false
        hideLoading()
        val size = bean.list.size
        // Page 1 replaces all rows, so a refresh drops the old data; later pages append, and an
        // empty later page leaves the list untouched.
        if (mPage == 1) {
            mAdapter.replaceData(bean.list)
        } else if (size > 0) {
            mAdapter.addData(bean.list)
        }
        // A short page means the end: with 20 per page, a third page of 7 rows marks no more data
        // and shows the toast, while a first page of 7 rows marks it without a toast.
        if (size < mPageSize) {
            view!!.findViewById<SmartRefreshLayout>(R.id.common_refresh)
                .finishLoadMoreWithNoMoreData()//完成加载并标记没有更多数据
            if (mPage > 1) {
                bean.toast(activity!!, "数据全部加载完成~")
            }
        } else {
            view!!.findViewById<SmartRefreshLayout>(R.id.common_refresh)
                .finishLoadMore()
        }
    }

    private fun nextError(error: String?) {
        if (mLoadingMore && mPage > 1) mPage--   // a failed load-more asks for the same page next time
        mLoadingMore = false
        hideLoading()
        toast(activity!!, error!!)
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        loadData()
        // The refresh header closes right after the request is sent, before the response; the
        // indicator from showLoading covers the wait.
        refreshLayout.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPage += 1
        mLoadingMore = true
        loadData()
    }
}
