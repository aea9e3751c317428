/*
 * Shows one tab of gift records, received or sent, selected by the mindex string that the router
 * injects from the fragment's arguments. lazyLoad injects mindex and makes the first request, and
 * onRefresh and onLoadMore change mPage and call loadData, which rebuilds the request parameters
 * and calls MineViewModel.giftRecord. Responses reach setLayout through mGiftRecordBean and
 * failures reach nextError through errMsg, and mPage is the state both sides share.
 */
package com.calsatia.module_mine.ui.fragment

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.calsatia.module_mine.R
import com.calsatia.module_mine.adapter.MineGiftAdapter
import com.calsatia.module_mine.model.GiftRecordBean
import com.calsatia.module_mine.vm.MineViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.utils.Utils

/**
 * 礼物记录 子fragment
 *
 */
class GiftChildFragment : BaseVMFragment<MineViewModel>(), OnRefreshListener,
    OnLoadMoreListener {

    private var mPage: Int = 1
    private var mPageSize: Int = 20
    private val mAdapter: MineGiftAdapter by lazy { MineGiftAdapter() }

    override fun providerVMClass(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.common_recyclerview
    }

    @Autowired
    @JvmField
    var mindex: String? = null


    override fun lazyLoad() {
        ARouter.getInstance().inject(this)
        map = mutableMapOf<String, String>()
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
        // Cleared on every call, so each request carries only the keys set in this call.
        map.clear()
        // Each mindex value picks a direction and a type. For example, "out1" sends inout=out and
        // type=2 and switches the adapter to its "out" mode. Null or any other value adds neither
        // key and leaves the adapter mode as it was.
        when (mindex) {
            "in0" -> {
                mAdapter.setType("in")
                map["inout"] = "in"
                map["type"] = "1"
            }
            "in1" -> {
                mAdapter.setType("in")
                map["inout"] = "in"
                map["type"] = "2"
            }
            "out0" -> {
                mAdapter.setType("out")
                map["inout"] = "out"
                map["type"] = "1"
            }
            "out1" -> {
                mAdapter.setType("out")
                map["inout"] = "out"
                map["type"] = "2"
            }
        }
        map["page"] = mPage.toString()
        map["pageSize"] = mPageSize.toString()
        val treeMap = Utils.map2Sort(map)
        mViewModel.giftRecord(treeMap)
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.mGiftRecordBean.observe(this, Observer {
            setLayout(it)
        })
        mViewModel.errMsg.observe(this, Observer {
            nextError(it)
        })
    }

    private fun setLayout(bean: GiftRecordBean) {
        hideLoading()
        val size = bean.list.size
        // Page 1 replaces the rows and later non-empty pages append; a page shorter than
        // mPageSize, such as 5 of 20, marks the list as having no more data.
        if (mPage == 1) {
            mAdapter.replaceData(bean.list)
        } else if (size > 0) {
            mAdapter.addData(bean.list)
        }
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
        hideLoading()
        // A failed load-more returns to the last page that loaded, so the next attempt asks for it again.
        if (mPage > 1) {
            mPage -= 1
        }
        toast(activity!!, error!!)
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        loadData()
        // The refresh header closes right after the request is sent, not when the response
        // arrives.
        refreshLayout.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPage += 1
        loadData()
        // The load-more footer is finished as soon as the request is sent, so it closes before the
        // response; setLayout finishes it again when the data arrives.
        refreshLayout.finishLoadMore()
    }
}
