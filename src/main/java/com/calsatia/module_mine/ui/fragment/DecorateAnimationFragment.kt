/*
 * Shows the decorate-animation page as a MineViewModel-backed fragment with a fixed layout;
 * lazyLoad only injects routed arguments and gives the base class a fresh empty request map, and
 * no data is requested.
 */
package com.calsatia.module_mine.ui.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.calsatia.module_mine.R
import com.calsatia.module_mine.vm.MineViewModel
import com.lanterel.common_base.base.BaseVMFragment

/**
 * 动画
 * */
class DecorateAnimationFragment : BaseVMFragment<MineViewModel>() {

    override fun providerVMClass(): Class<MineViewModel>? =MineViewModel::class.java

    override fun getLayoutResId() = R.layout.activity_my_decorate_animation_item

    override fun initView() {

    }

    override fun lazyLoad() {
        ARouter.getInstance().inject(this)
        setMap(mutableMapOf())
    }
}
