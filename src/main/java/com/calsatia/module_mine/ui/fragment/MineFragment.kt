/*
 * Binds MineViewModel and the fragment_mine layout to the base fragment. View setup, lazy loading
 * and observing add nothing beyond the base class.
 */
package com.calsatia.module_mine.ui.fragment

import com.calsatia.module_mine.R
import com.calsatia.module_mine.vm.MineViewModel
import com.lanterel.common_base.base.BaseVMFragment

class MineFragment: BaseVMFragment<MineViewModel>() {

    override fun providerVMClass() = MineViewModel::class.java

    override fun getLayoutResId() = R.layout.fragment_mine


    override fun initView() {

    }

    override fun lazyLoad() {

    }

    override fun startObserve() {
        super.startObserve()

    }



}
