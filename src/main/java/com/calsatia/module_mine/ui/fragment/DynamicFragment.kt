/*
 * Shows one user's dynamic posts in a paged, pull-to-refresh list and handles delete, like and
 * open-detail actions. Each load goes through commentItem, which puts uid, page and pageSize into
 * the shared request map and calls userDynamic. The observed result in setData either replaces the
 * list on page 1 or appends to it, then decides whether more pages exist. mPage and mLoadingMore
 * are the shared paging state: onLoadMore advances the page before requesting, and nextError steps
 * it back if that load failed. A successful delete or like resets to page 1 and reloads the whole
 * list.
 */
package com.calsatia.module_mine.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatia.module_community.model.CommentBean
import com.calsatia.module_community.model.CommunityCommentBean
import com.calsatia.module_mine.R
import com.calsatia.module_mine.adapter.PersonDynamicAdapter
import com.calsatia.module_mine.vm.MineViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.log.ZLogger

/**
 * 个人动态
 * */
class DynamicFragment : BaseVMFragment<MineViewModel>(), OnRefreshListener, OnLoadMoreListener,
    BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Filled from the "muid" fragment argument by DynamicFragment$$ARouter$$Autowired when
     * lazyLoad calls inject; every load reads it with !!, so that argument must be set.
     */
    @JvmField
    @Autowired
    var muid: String? = null
    private val mAdapter by lazy { PersonDynamicAdapter() }
    private var mPage = 1//当前页数
    /**
     * True only while a load-more request is outstanding, so an error can undo its page increment.
     */
    private var mLoadingMore = false
    /**
     * Also the last-page threshold: a result shorter than this means there is no more data.
     */
    private var mPageSize = 20//每页条数
    override fun providerVMClass(): Class<MineViewModel>? = MineViewModel::class.java

    override fun getLayoutResId() = R.layout.common_recyclerview


    override fun lazyLoad() {
        ARouter.getInstance().inject(this)
        setMap(mutableMapOf())
        //个人动态列表
        commentItem(muid!!)
    }

    override fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.common_refresh).apply {
            setEnableLoadMore(true)
            setOnRefreshListener(this@DynamicFragment)
            setOnLoadMoreListener(this@DynamicFragment)
        }
        requireView().findViewById<RecyclerView>(R.id.ry_list).apply {
            layoutManager = LinearLayoutManager(activity)
            mAdapter.apply {
                //点击item
                setOnItemClickListener(this@DynamicFragment)
                setOnItemChildClickListener(this@DynamicFragment)
                adapter = this
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.apply {
            mCommunityCommentBean.observe(this@DynamicFragment, Observer { setData(it) })
            mDeleteDynamicBean.observe(this@DynamicFragment, Observer { setDelData() })
            mThumbsUpBean.observe(this@DynamicFragment, Observer { setThumbsUp() })
            errMsg.observe(this@DynamicFragment, Observer { nextError(it) })
        }
    }

    //获取个人动态列表
    private fun commentItem(uid: String) {
        showLoading()
        getMap().clear()
        getMap()["uid"] = uid
        getMap()["page"] = mPage.toString()
        getMap()["pageSize"] = mPageSize.toString()
        // The map goes through Utils.map2Sort before userDynamic; e.g. on the second load-more it
        // holds uid, page=3 and pageSize=20.
        mViewModel.userDynamic(Utils.map2Sort(getMap()))
    }

    private fun setData(it: CommunityCommentBean) {
        hideLoading()
        mLoadingMore = false
        var size = it.list.size
        //----------------设置页码刷新----------------------------------------
        if (mPage == 1) {
            mAdapter.replaceData(it.list)
            requireView().findViewById<SmartRefreshLayout>(R.id.common_refresh).setNoMoreData(false)   // paging starts again
        } else {
            if (size > 0) {
                mAdapter.addData(it.list)
            }
        }
        // E.g. 20 items keeps load-more open; 7 items marks the end and, past page 1, shows the
        // all-loaded toast.
        if (size < mPageSize) {
            requireView().findViewById<SmartRefreshLayout>(R.id.common_refresh)
                .finishLoadMoreWithNoMoreData()
            if (mPage > 1) {
                it.toast(activity!!, "数据全部加载完成~")
            }
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.common_refresh)
                .finishLoadMore()
        }
    }
    //-----------------   接口错误   -----------------------------
    private fun nextError(it: String?) {
        hideLoading()
        // Only a failed load-more rolls the page back, e.g. a failed page 3 returns mPage to 2, so
        // the next pull asks for page 3 again.
        if (mLoadingMore) {
            mLoadingMore = false
            mPage--
        }
        toast(activity!!, it!!)
    }

    //     ------------------------------刷新和加载更多
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        mLoadingMore = false
        commentItem(muid!!)
        // The refresh indicator closes at once; the list itself changes later, when setData runs.
        refreshLayout.finishRefresh()

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mLoadingMore = true
        // Raised before the request so commentItem sends the next page number.
        mPage++
        commentItem(muid!!)
        refreshLayout.finishLoadMore()
    }

    //     Item点击事件   ----------------------------------------------
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Child clicks assume the adapter's items are CommentBean.
        val item = adapter?.getItem(position) as CommentBean
        when (view?.id) {
            R.id.im_delete -> {
                delData(item.did.toString())
            }
            R.id.community_tv_list_love -> {//点赞-------------
                thumbData(item)
            }
        }
    }
    ///点击删除
    private fun delData(did: String) {
        getMap().clear()
        getMap()["did"] = did
        mViewModel.deleteDynamic(getMap())

    }

    //点击点赞
    private fun thumbData(it: CommentBean) {
        getMap().clear()
        getMap()["type"] = "1"
        // Toggles the like: an item with is_like 1 sends opt 0, any other sends opt 1; type 1 and
        // tid identify the post.
        getMap()["opt"] = if (it.is_like == 1) "0" else "1"
        getMap()["tid"] = it.did.toString()
        mViewModel.thumbsUp(getMap())
        mAdapter.notifyDataSetChanged()
    }

    //点击删除--展示
    private fun setDelData() {
        // After a successful delete, the list is reloaded from page 1.
        mPage = 1
        mLoadingMore = false
        commentItem(muid!!)
    }

    //点击点赞--展示
    private fun setThumbsUp() {
        // A successful like also reloads from page 1, so the shown like state comes from the
        // server rather than from a local change.
        mPage = 1
        mLoadingMore = false
        commentItem(muid!!)
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.getItem(position) as CommentBean
        ZLogger.e("===============", item.did)
        // Opens the post detail through RouterJump, passing did and uid as strings.
        RouterJump.goJump("/community/DynamicDetailsActivity", Bundle().apply {
            putString("did",item.did.toString())
            putString("uid",item.uid.toString())
        })
    }
    override fun onResume() {
        super.onResume()


    }
}
