package com.lanterel.common_base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

/**
 * 有ViewModel的Fragment基类
 */
abstract class BaseVMFragment<VM : BaseViewModel> : BaseFragment() {
    /*ViewModel实例*/
    lateinit var mViewModel: VM
    @JvmField
    var map: MutableMap<String, String> = LinkedHashMap()

    fun getMap(): MutableMap<String, String> = map

    fun setMap(map: MutableMap<String, String>) {
        this.map = map
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    /**
     * initVM must run first because startObserve reads mViewModel. Both run once per fragment: a
     * view made again (a pager page coming back) keeps the view model and its observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!this::mViewModel.isInitialized) {
            initVM()
            startObserve()
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * viewModel的观察者，若有异常在这里处理
     */
    open fun startObserve() {
        mViewModel.mException.observe(this, Observer {
            // Null values are ignored, so posting null clears an error without calling onError.
            if (it != null) onError(it)
        })
    }

    open fun onError(e: Throwable) {

    }

    /**
     * Subclasses must return a class from providerVMClass; otherwise mViewModel stays unset and
     * startObserve and onDestroy throw.
     */
    private fun initVM() {
        val cls = providerVMClass()
        if (cls != null) {
            // Kept in this fragment's ViewModelStore, so it is cleared (and its coroutines cancelled)
            // with the fragment.
            mViewModel = ViewModelProvider(this).get(cls)
            lifecycle.addObserver(mViewModel)
       }
    }

    /**
     * 获取ViewModel的类
     */
    open fun providerVMClass(): Class<VM>? {
        return null
    }

    override fun onDestroy() {
        lifecycle.removeObserver(mViewModel)//销毁移除
        super.onDestroy()
    }
}
