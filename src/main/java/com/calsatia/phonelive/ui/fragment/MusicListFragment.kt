/*
 * Shows a paged, searchable music library list and lets the user add songs from it through
 * RoomViewModel. Each load goes through loadData, which writes keyword, page and page size into
 * the shared map and calls libMusic. Results come back on mMusicInfo to setData, and failures come
 * back on errMsg to onErrorNext. mPage and mLoadingMore link these callbacks. The map is only
 * assigned in lazyLoad, so loading and adding depend on lazyLoad having run.
 */
package com.calsatia.phonelive.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatia.phonelive.R
import com.calsatia.phonelive.adapter.MusicListAdapter
import com.calsatia.MusicBean
import com.calsatia.MusicInfoBean
import com.calsatia.phonelive.vm.RoomViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.eventPostAny
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.utils.Utils
import kotlinx.android.synthetic.main.fragment_music_list.*
import kotlinx.android.synthetic.main.item_music_top.view.*

class MusicListFragment : BaseVMFragment<RoomViewModel>(), BaseQuickAdapter.OnItemChildClickListener, TextWatcher,OnRefreshListener, OnLoadMoreListener{
    override fun providerVMClass(): Class<RoomViewModel> =RoomViewModel::class.java

    private var mPage = 1
    private var mLoadingMore = false

    private var mPageSize = 20

    private var keyword = ""

    override fun getLayoutResId(): Int {
        return R.layout.fragment_music_list
    }

    override fun lazyLoad() {
        // A new map is made on each lazy load, and both list queries and add requests reuse it
        // afterwards.
        map = LinkedHashMap()
        loadData()
    }

    override fun initView() {

        music_refresh.setEnableLoadMore(true)
        music_refresh.setOnRefreshListener(this);
        music_refresh.setOnLoadMoreListener(this);

        music_list_rv.layoutManager = LinearLayoutManager(activity)
        mAdapter.setOnItemChildClickListener(this)
        mAdapter.addHeaderView(headView)
        music_list_rv.adapter = mAdapter

        // The header is not part of the fragment's own view, so the search views are looked up on
        // headerLayout.
        mAdapter.headerLayout.run {
            this.music_tv_search_ok.setOnClickListener {
                // A blank search only shows a toast and leaves the current list and keyword
                // unchanged.
                if (this.music_edit_search_input.text.isEmpty()){
                    this.toast(activity!!,"输入不能为空~")
                    return@setOnClickListener
                }
                keyword = this.music_edit_search_input.text.toString()
                // Starting again from page 1 makes setData replace the list rather than append to
                // it.
                mPage = 1
                loadData()
                Utils.closeKeyBord(this.music_edit_search_input, activity!!)
            }

            // Only afterTextChanged acts on edits; the other two watcher methods are left empty.
            this.music_edit_search_input.addTextChangedListener(this@MusicListFragment)
        }

    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.mMusicInfo.observe(this, Observer {
            setData(it)
        })

        mViewModel.mAddMusic.observe(this, Observer {
            refreshList()
        })
        mViewModel.errMsg.observe(this, Observer {
            onErrorNext(it)
        })
    }

    // Both list loads and add requests report through errMsg, so this clears the loading state for
    // either kind of failure.
    private fun onErrorNext(message: String?) {
        if (mLoadingMore && mPage > 1) mPage--   // a failed load-more asks for the same page next time
        mLoadingMore = false
        hideLoading()
        toast(activity!!, message!!)
    }

    private fun refreshList() {
        // After a successful add, the search is cleared and the first page is reloaded. Event code
        // 3 is posted with type "refresh" for other subscribers.
        keyword = ""
        mPage = 1
        loadData()
        val bundle = Bundle()
        bundle.putString("type", "refresh")
        eventPostAny(3, bundle)
    }

    private fun setData(it: MusicBean?) {
        mLoadingMore = false
        hideLoading()
        if (it != null) {
            // Page 1 replaces the adapter contents, and later pages append. For example, after two
            // load-mores mPage is 3, and those items are added below the first 40.
            if (mPage == 1) {
                mAdapter.replaceData(it.list)
            } else {
                mAdapter.addData(it.list)
            }
        }
    }

    // The view is inflated against the RecyclerView's parent for layout params, without attaching
    // it. Being lazy, it is only built once initView runs.
    private val headView: View by lazy {
        layoutInflater.inflate(R.layout.item_music_top, music_list_rv.parent as ViewGroup, false)
    }

    private val mAdapter: MusicListAdapter by lazy { MusicListAdapter() }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        loadData()
        // The pull indicator stops at once, and showLoading covers the wait for the response.
        refreshLayout.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request, and onErrorNext rolls it back if the request
        // fails.
        mPage++
        mLoadingMore = true
        loadData()
        refreshLayout.finishLoadMore()
    }

    private fun  loadData(){
        showLoading()
        // onItemChildClick leaves an "id" entry in the same map, so it is cleared before the query
        // keys are written.
        map.clear()
        map["keyword"] = keyword
        map["page"] = mPage.toString()
        map["pageSize"] = mPageSize.toString()
        mViewModel.libMusic(map)
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        // Adapter items are expected to be MusicInfoBean, and the cast throws if they are not.
        val bean = adapter?.getItem(position) as MusicInfoBean
        // Only add songs that are not already in the user's list
        if (bean.ismy!=1){
            // The map holds only the song id for this request. Any pending query keys are dropped
            // until the next loadData rebuilds them.
            map.clear()
            map["id"] = bean.id.toString()
            mViewModel.addMusic(map)
        }
    }

    override fun afterTextChanged(p0: Editable?) {
        // Clearing the search box reloads the full list
        if (p0.toString().isEmpty()) {
            keyword = ""
            mPage = 1
            loadData()
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
}
