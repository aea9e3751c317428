/*
 * Lists head-frame decorations in a four-column grid and lets the user pick one. lazyLoad asks
 * MineViewModel for the list, and the observed result fills the adapter and marks entries whose
 * select flag is 1. A tap clears every selection flag, selects the tapped entry, stores its image,
 * name and id, and sends the id to setHeadWear. When mSetHeadwearBean then emits, the stored image
 * URL is passed to the hosting MyDecorateActivity, so the fields carry state from the tap to that
 * later callback.
 */
package com.calsatia.module_mine.ui.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatia.module_mine.R
import com.calsatia.module_mine.adapter.HeadPhotoAdapter
import com.calsatia.module_mine.model.HeadWearBean
import com.calsatia.module_mine.ui.activity.MyDecorateActivity
import com.calsatia.module_mine.vm.MineViewModel
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.utils.log.ZLogger

/**
 *
 * 头像框
 * */
class DecorateHeadPhotoFragment : BaseVMFragment<MineViewModel>(), BaseQuickAdapter.OnItemClickListener {
    private val mAdapter by lazy { HeadPhotoAdapter() }
    private var headImgUrl:String?=null//头像框img
    private var headImgName:String?=null//头像框name
    private var headID:String?=null//头像框id

    override fun providerVMClass(): Class<MineViewModel>? =MineViewModel::class.java

    override fun getLayoutResId(): Int  = R.layout.common_recyclerview


    override fun lazyLoad() {
        ARouter.getInstance().inject(this)
        setMap(mutableMapOf())
        // Starts the list request; the response arrives through mHeadWearBean, observed in
        // startObserve.
        mViewModel.headWearBean()


    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.ry_list).apply {
            layoutManager=GridLayoutManager(activity,4)
            mAdapter.apply {
                setOnItemClickListener(this@DecorateHeadPhotoFragment)
                adapter = this
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.apply {
            mHeadWearBean.observe(this@DecorateHeadPhotoFragment, Observer { setLayout(it) })
            // A successful set only signals; the image to show comes from headImgUrl, filled in
            // onItemClick before the request was sent.
            mSetHeadwearBean.observe(this@DecorateHeadPhotoFragment, Observer { setHeadwear() })
            errMsg.observe(this@DecorateHeadPhotoFragment, Observer { nextError(it) })
        }

    }
    private fun nextError(it: String?) {
        hideLoading()
        toast(activity!!, it!!)
    }
    //获取并设置头像框数据展示
    private fun setLayout(it: List<HeadWearBean>) {
        mAdapter.replaceData(it)
        //---设置选中----
        for ((i, mData) in it.withIndex()) {
            // Only entries the server marks with select 1 start selected, e.g. select values 0,1,0
            // select the second entry.
            if (it[i].select==1){
                mData.apply {
                    isSelectors=true
                }
            }
        }

    }
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The listener is registered only on mAdapter, so item and this[position] below are the
        // same entry of mAdapter.data.
        val item=adapter?.getItem(position) as HeadWearBean
        mAdapter.data.apply {
            for (mData in this){
                mData.isSelectors=false
            }
            item.isSelectors=true
            headImgUrl=this[position].img
            headImgName=this[position].name
            headID=this[position].id.toString()
        }
        mAdapter.notifyDataSetChanged()
        //设置头像框
        getHeadwear()
    }
    //设置头像框
    private fun getHeadwear() {
        // The shared request map is cleared so the request carries only the id.
        getMap().clear()
        getMap()["id"] = headID!!
        mViewModel.setHeadWear(getMap())
    }
    //展示头像框
    private fun setHeadwear() {
        // The host activity must be a MyDecorateActivity or the cast throws.
        ZLogger.e("===========",headImgUrl!!)
        (activity as MyDecorateActivity).setTxk(headImgUrl!!)
    }
}
