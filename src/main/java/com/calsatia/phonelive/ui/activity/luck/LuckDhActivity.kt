/*
 * Shows the grid of gifts that can be exchanged for fragments and runs the exchange. initData
 * requests the list, and the observed list fills the adapter and the fragment count. Tapping an
 * item child stores that item in datas and opens a confirm popup, whose confirm calls onComClick
 * to post the exchange with the item's id and type. The success result updates the count, shows a
 * success popup with the stored item and posts event 20 carrying the new count.
 */
package com.calsatia.phonelive.ui.activity.luck

import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatia.phonelive.R
import com.calsatia.phonelive.adapter.LuckDhAdapter
import com.calsatia.LuckDhBean
import com.calsatia.LuckDhItem
import com.calsatia.phonelive.ui.view.LuckDhSulPopup
import com.calsatia.phonelive.vm.LuckViewModel
import com.lxj.xpopup.XPopup
import com.lanterel.common_base.base.BaseVMActivity
import com.lanterel.common_base.ext.eventPostData
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.utils.interfaces.OnComListener
import com.lanterel.common_base.view.pop.ComLuckDhPopup

import kotlinx.android.synthetic.main.activity_room_luck_dh.*

/**
 * 幸运礼物兑换界面
 */
class LuckDhActivity : BaseVMActivity<LuckViewModel>(), BaseQuickAdapter.OnItemChildClickListener,
    OnComListener {
    private val mAdapter by lazy { LuckDhAdapter() }
    private val mDhSulPop by lazy { LuckDhSulPopup(this) }
    private val mComLuckDhPopup by lazy { ComLuckDhPopup(this) }
    // Set on each item tap and read both by onComClick and by the success popup; stays null until
    // an item is tapped.
    var datas: LuckDhItem? = null


    override fun providerVMClass() = LuckViewModel::class.java

    override fun getLayoutResId() = R.layout.activity_room_luck_dh

    override fun initBar() {
        mImmersionBar!!.titleBar(luck_toolbar).init()
    }

    override fun initData() {
        mViewModel.postExchangeList()
    }

    override fun initView() {
        luck_dh_rv.layoutManager = GridLayoutManager(this, 3)
        mAdapter.setOnItemChildClickListener(this)
        luck_dh_rv.adapter = mAdapter
        // Registers this activity so the popup's confirm reaches onComClick.
        mComLuckDhPopup.setOnListener(this)
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.mLuckDhSulBean.observe(this, Observer {
            showPop(it)

        })

        mViewModel.mLuckDhBean.observe(this, Observer {
            setLayout(it)
        })

        mViewModel.errMsg.observe(this, Observer {
            toast(it)
        })
    }

    private fun showPop(bean: LuckDhBean?) {
        bean?.let {
            // The count comes from the exchange response, so the header shows the balance after
            // the exchange.
            luck_dh_tv_des.text = it.debris.toString()
            mDhSulPop.setData(datas)
            XPopup.Builder(this).asCustom(mDhSulPop).show()
            // Broadcasts the remaining fragment count, as a string, under event code 20.
            eventPostData(20, it.debris.toString())
        }
    }

    fun click(v: View) {
        when (v) {
            luck_iv_back -> finish()
        }
    }

    private fun setLayout(bean: LuckDhBean?) {
        bean?.let {
            luck_dh_tv_des.text = it.debris.toString()
            mAdapter.replaceData(it.items)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        datas = adapter?.getItem(position) as LuckDhItem
        mComLuckDhPopup.setData("确定花费碎片兑换礼物吗？", "1")
        XPopup.Builder(this).asCustom(mComLuckDhPopup).show()
    }

    override fun onComClick() {
        val map = mutableMapOf<String, String>()
        // The map is only sent when an item has been selected; otherwise the confirm does nothing.
        datas?.let {
            map["id"] = it.id.toString()
            map["type"] = it.type.toString()
            mViewModel.postDebrisPack(map)
        }

    }
}
