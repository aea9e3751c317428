package com.lanterel.common_base.base

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

/**
 * 有ViewModel的Activity基类：mViewModel在initData之前创建
 */
abstract class BaseVMActivity<VM : BaseViewModel> : BaseActivity() {

    lateinit var mViewModel: VM

    @JvmField
    var map: MutableMap<String, String> = LinkedHashMap()

    fun getMap(): MutableMap<String, String> = map

    fun setMap(map: MutableMap<String, String>) {
        this.map = map
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initVM()
        super.onCreate(savedInstanceState)
        startObserve()
    }

    private fun initVM() {
        providerVMClass()?.let {
            mViewModel = ViewModelProvider(this).get(it)
            lifecycle.addObserver(mViewModel)
        }
    }

    open fun providerVMClass(): Class<VM>? = null

    open fun startObserve() {
        mViewModel.mException.observe(this, Observer { if (it != null) onError(it) })
    }

    open fun onError(e: Throwable) {}

    override fun onDestroy() {
        if (::mViewModel.isInitialized) lifecycle.removeObserver(mViewModel)
        super.onDestroy()
    }
}
