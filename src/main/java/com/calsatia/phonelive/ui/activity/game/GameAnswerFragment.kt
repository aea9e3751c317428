/*
 * Shows the game answer list. lazyLoad fetches it once, and pull-to-refresh fetches it again. Each
 * mGameAnswerBean emission replaces the adapter's contents wholesale, and errors appear as toasts.
 */
package com.calsatia.phonelive.ui.activity.game

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.calsatia.phonelive.R
import com.calsatia.phonelive.adapter.GameAnswerListAdapter
import com.calsatia.phonelive.vm.GameViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.toast
import kotlinx.android.synthetic.main.fragment_zyl_game_answer.*

class GameAnswerFragment : BaseVMFragment<GameViewModel>(), OnRefreshListener {

    private val mAdapter by lazy { GameAnswerListAdapter() }

    override fun getLayoutResId(): Int = R.layout.fragment_zyl_game_answer

    override fun providerVMClass(): Class<GameViewModel> = GameViewModel::class.java

    override fun lazyLoad() {
        mViewModel.gameAnswerList()
    }

    override fun initView() {
        // Only pull-to-refresh is enabled, because the list arrives whole, with no paging.
        game_refresh_answer.setEnableLoadMore(false)
        game_refresh_answer.setOnRefreshListener(this)
        game_rv_answer.run {
            layoutManager = LinearLayoutManager(activity)
            adapter = mAdapter
        }
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.run {
            mGameAnswerBean.observe(this@GameAnswerFragment, Observer {
                // replaceData swaps the full list, so stale rows never remain after a refresh.
                mAdapter.replaceData(it)
            })

            errMsg.observe(this@GameAnswerFragment, Observer {
                // activity!! throws if the fragment is detached when an error arrives.
                mViewModel.toast(activity!!, it)
            })
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mViewModel.gameAnswerList()
        // The spinner stops as soon as the request is issued, not when data returns, so the list
        // may update a moment later.
        refreshLayout.finishRefresh()
    }

}
