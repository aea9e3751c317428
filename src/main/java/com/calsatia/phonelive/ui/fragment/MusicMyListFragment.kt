/*
 * Shows a paged, searchable list of the user's own music, with a search box in the list header.
 * loadData sends keyword, page and pageSize to RoomViewModel.myMusic. Results come back through
 * mMusicInfo into setData, and errors come back through errMsg into onErrorNext. mPage and
 * mLoadingMore are shared by the refresh, load-more, search and error paths. Taps post event code
 * 3 with a "play" or "stop" type, and an incoming code-3 "refresh" reloads page 1.
 */
package com.calsatia.phonelive.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatia.phonelive.R
import com.calsatia.phonelive.adapter.MusicMyListAdapter
import com.calsatia.MusicBean
import com.calsatia.MusicInfoBean
import com.calsatia.phonelive.ui.activity.RoomActivity
import com.calsatia.phonelive.vm.RoomViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.eventPostAny
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.utils.EventCenter
import com.lanterel.common_base.utils.Utils

class MusicMyListFragment : BaseVMFragment<RoomViewModel>(),
    BaseQuickAdapter.OnItemChildClickListener, TextWatcher, OnRefreshListener, OnLoadMoreListener {

    /**
     * Inflated with the RecyclerView's parent for layout params but not attached, so it needs the
     * fragment's view to exist and is first read in initView.
     */
    private val headView by lazy {
        layoutInflater.inflate(
            R.layout.item_music_top,
            (requireView().findViewById<RecyclerView>(R.id.music_list_rv).parent as ViewGroup),
            false
        )
    }

    /**
     * Filled by ARouter.inject in lazyLoad; setData marks the item whose id string equals this
     * value as selected.
     */
    @Autowired
    @JvmField
    var musicId: String? = null
    var isShowAll = false


    private val mAdapter by lazy {
        MusicMyListAdapter()
    }
    /**
     * 1-based page sent to the server; reset to 1 by refresh, search and the "refresh" event, and
     * raised by load-more.
     */
    var mPage = 1
    /**
     * True only while a load-more request is pending, so onErrorNext can undo its page increment.
     */
    private var mLoadingMore = false
    private val mPageSize = 20
    /**
     * Starts empty and changes only when a search is submitted, so refresh and load-more keep the
     * last search term.
     */
    var keyword = ""

    /**
     * Injection runs before loadData so musicId is already set when the first page is marked.
     */
    override fun lazyLoad() {

        /**
         * ARouter把当前这个对象，注入到Activity/Fragment当中去
         */
        ARouter.getInstance().inject(this)
        map = mutableMapOf()
        loadData()
    }

    override fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.music_refresh).apply {
            setEnableLoadMore(true)
            setOnRefreshListener(this@MusicMyListFragment)
            setOnLoadMoreListener(this@MusicMyListFragment)
        }
        requireView().findViewById<RecyclerView>(R.id.music_list_rv).apply {
            layoutManager = LinearLayoutManager(activity)
            mAdapter.setOnItemChildClickListener(this@MusicMyListFragment)
            // The header is added before the adapter is attached, so adapter positions are data
            // index plus one.
            mAdapter.addHeaderView(headView)
            adapter = mAdapter
        }
        //head view 搜索
        mAdapter.headerLayout.apply {
            findViewById<TextView>(R.id.music_tv_search_ok).setOnClickListener {
                // An empty search box shows a toast and does not send a request.
                if (findViewById<EditText>(R.id.music_edit_search_input).text.isEmpty()) {
                    toast(activity!!, "输入不能为空~")
                } else {
                    keyword = findViewById<EditText>(R.id.music_edit_search_input).text.toString()
                    // A new search always restarts from page 1, so setData replaces the list
                    // instead of appending to it.
                    mPage = 1
                    loadData()
                    Utils.closeKeyBord(findViewById<EditText>(R.id.music_edit_search_input), activity!!)
                    isShowAll = true

                }
            }
            findViewById<EditText>(R.id.music_edit_search_input).addTextChangedListener(this@MusicMyListFragment)
        }
    }


    override fun startObserve() {
        super.startObserve()
        mViewModel.mMusicInfo.observe(this) {
            setData(it)
        }
        mViewModel.errMsg.observe(this){
            onErrorNext(it)
        }
    }

    private fun onErrorNext(message: String?){
        if (mLoadingMore && mPage > 1) mPage--   // a failed load-more asks for the same page next time
        mLoadingMore = false
        hideLoading()
        toast(activity!!, message!!)
    }
    /**
     * Page 1 replaces the list and later pages append to it. RoomActivity.musicList is the list
     * shown, so the "pos" a tap posts is the index of that very song there.
     */
    private fun setData(it: MusicBean?) {
        // Any response ends the load-more state; a null bean only hides the loading indicator.
        mLoadingMore = false
        hideLoading()
        it?.let {
            it.list.forEach { item ->

                item.isSelected = item.id.toString() == musicId

            }
            if (mPage == 1) {
                mAdapter.replaceData(it.list)
            } else {
                // For example, page 2 after a full first page appends 20 items at data indices 20
                // to 39.
                mAdapter.addData(it.list)
            }
            RoomActivity.musicList = mAdapter.data


        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_music_list
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        loadData()
        // Finishes the pull animation at once; the request's progress is shown by showLoading
        // instead.
        refreshLayout.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // For example, page 1 becomes 2; if that request fails, onErrorNext sets it back to 1.
        mPage++
        mLoadingMore = true
        loadData()
        refreshLayout.finishLoadMore()
    }

    fun loadData() {
        showLoading()
        // Clearing the map ensures that only these three keys are sent on each request.
        map.clear()
        map.put("keyword", keyword)
        map.put("page", mPage.toString())
        map.put("pageSize", mPageSize.toString())
        mViewModel.myMusic(map)
    }


    override fun providerVMClass(): Class<RoomViewModel> {
        return RoomViewModel::class.java
    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position is a data index, since the header is not counted here, and it matches the index
        // in RoomActivity.musicList.
        val item = adapter?.getItem(position) as MusicInfoBean
        val list = mAdapter.data
        // Tapping the selected song deselects it and posts "stop"; tapping any other song selects
        // only that one and posts "play".
        if (list[position].isSelected) {
            list[position].isSelected = !list[position].isSelected
            // +1 skips the header view
            mAdapter.notifyItemChanged(position+1)

            val bundle = Bundle().apply {
                putString("type", "stop")
                putInt("pos", position)
            }
            eventPostAny(3, bundle)
            return
        }
        // Clearing every flag first leaves at most one selected song. For example, with index 1
        // selected, tapping index 3 selects only 3 and posts play with pos 3.
        list.forEach {
            it.isSelected = false
        }
        item.isSelected = true
        mAdapter.notifyDataSetChanged()
        val bundle = Bundle().apply {
            putString("type", "play")
            putInt("pos", position)
        }
        eventPostAny(3, bundle)
    }

    override fun isBindEventBusHere(): Boolean {
        return true
    }

    override fun onEventComing(eventCenter: EventCenter<Any>) {
        super.onEventComing(eventCenter)
        // Code 3 carries both the play/stop events this fragment posts and refresh requests; only
        // "refresh" is acted on here.
        if (eventCenter.eventCode == 3) {
            val bundle = eventCenter.data as Bundle
            val type = bundle.getString("type")
            when (type) {
                "refresh" -> {
                    mPage = 1
                    loadData()

                }
            }

        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Emptying the search box does not clear keyword, so the last search stays in effect until
     * another one is submitted.
     */
    override fun afterTextChanged(s: Editable?) {
        if ((s.toString().length) == 0) {
        }
    }

}
