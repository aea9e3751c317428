/*
 * Base fragment for lazy loading in paged containers: work starts only once the view exists and
 * the fragment is visible to the user. onViewCreated and setUserVisibleHint both call the same two
 * guards. loadState runs every time both conditions hold, while lazyLoad runs once, which
 * hasLoadData records. Each fragment owns its own loading popup, and its coroutine scope and
 * EventBus registration are released in onDestroy.
 */
package com.lanterel.common_base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lanterel.common_base.utils.EventCenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : Fragment(), CoroutineScope by MainScope() {

    /**
     * Set in onViewCreated, so hint callbacks that arrive before the view exists do nothing.
     */
    private var isViewPrepare = false// 标志位，标志Fragment已经初始化完成。
    /**
     * Setting this back to false lets the next visible callback run lazyLoad again.
     */
    var hasLoadData = false// 标志位，是否已被加载
    var loading: BasePopupView? = null
    // 沉浸式状态栏管理类
    var mImmersionBar: ImmersionBar? = null

    abstract fun getLayoutResId(): Int

    abstract fun initView()

    abstract fun lazyLoad() //懒加载方法

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 初始化沉浸式状态栏
        mImmersionBar = ImmersionBar.with(this)
        // Must be set before the guards below, or the first visible load would wait for a later
        // hint change.
        isViewPrepare = true
        lazyLoadState()
        lazyLoadDataIfPrepared()
        initView()
        if (isBindEventBusHere() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // super is called last, after all subclass setup has run.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Example: a hint of true before the view exists does nothing, and onViewCreated then
        // loads. Later hints of true rerun loadState but skip lazyLoad.
        if (isVisibleToUser) {
            lazyLoadState()
            lazyLoadDataIfPrepared()
        }
    }

    /**
     * Hook that runs on every visible, prepared callback, not just the first.
     */
    protected open fun loadState() {}

    private fun lazyLoadState() {
        //（用户可见+视图创建完成）
        if (userVisibleHint && isViewPrepare) {
            loadState()
        }
    }

    private fun lazyLoadDataIfPrepared() {
        //（用户可见+视图创建完成+数据没有加载过）
        if (userVisibleHint && isViewPrepare && !hasLoadData) {
            lazyLoad() // 这里进行双重标记判断,是因为setUserVisibleHint会多次回调,并且会在onCreateView执行前回调,必须确保onCreateView加载完毕且页面可见,才加载数据
            hasLoadData = true
        }
    }

    /**
     * 是否注册事件分发，
     * 需要绑定的话，改为true，然后覆写onEventComing方法即可
     */
    protected open fun isBindEventBusHere(): Boolean {
        return false
    }

    fun showLoading() {
        // A popup that is already showing is reused; one that is hidden or null is replaced.
        loading?.also {
            if (it.isShow) return
        }
        // Bound to the host activity, which is null when the fragment is detached.
        loading = XPopup.Builder(this.activity)
                .hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .asLoading("加载中")
                .show()
    }

    fun hideLoading() {
        // Dismiss keeps the reference, so the next showLoading builds a new popup.
        loading?.also {
            it.dismiss()
        }
    }

    protected open fun onEventComing(eventCenter: EventCenter<Any>) {}

    /**
     * 实现eventbus的分发
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventCenter: EventCenter<Any>?) {
        if (eventCenter != null) {
            onEventComing(eventCenter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mImmersionBar != null) {
            // Releases the status bar state only if onViewCreated created it.
            ImmersionBar.destroy(this)
        }
        // 销毁协程
        cancel()
        // Same opt-in flag as registration, so only instances that could have registered are
        // unregistered.
        if (isBindEventBusHere() && EventBus.getDefault().isRegistered(this)) { // eventbus
            EventBus.getDefault().unregister(this)
        }

    }

}
