/*
 * Base activity that inflates the layout from getLayoutResId, then calls initBar, initData and
 * initView in that order, and registers with EventBus when the subclass opts in. It acts as a
 * main-thread coroutine scope that is cancelled in onDestroy. Loading feedback goes through the
 * single popup in LibApplication, so all activities share one indicator. A posted EventCenter
 * reaches onEventComing only while the activity is registered.
 */
package com.lanterel.common_base.base

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lanterel.common_base.app.LibApplication
import com.lanterel.common_base.utils.EventCenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : AppCompatActivity(), CoroutineScope by MainScope() {


    /**
     * 沉浸式状态栏管理类
     */
    var mImmersionBar: ImmersionBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())

        // Assigned before initBar so subclasses can configure the status bar through it.
        mImmersionBar = ImmersionBar.with(this)

        initBar()
        // initData runs before initView, so views can be filled from data that is already
        // prepared.
        initData()
        initView()
        // The isRegistered check stops a second register, which EventBus rejects, if the same
        // instance is already subscribed.
        if (isBindEventBusHere() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 设置布局id
     * @return
     */
    abstract fun getLayoutResId(): Int

    /**
     * 初始化沉浸式状态栏
     */
    abstract fun initBar()

    /**
     * 初始化view
     */
    abstract fun initView()

    /**
     * 初始化数据的方法
     */
    abstract fun initData()

    protected fun startActivity(z: Class<*>) {
        startActivity(Intent(this, z))
    }

    protected fun startActivity(z: Class<*>, name: String, value: Boolean) {
        val intent = Intent(this, z)
        intent.putExtra(name, value)
        startActivity(intent)
    }

    /**
     * 是否注册事件分发，默认不绑定。
     * 需要绑定的话，改为true，然后覆写onEventComing方法即可
     */
    protected open fun isBindEventBusHere(): Boolean {
        return false
    }

    /**
     * If the shared popup is already showing, it is reused; otherwise a new one bound to this
     * activity replaces the reference.
     */
    fun showLoading() {
        if (LibApplication.loading != null) {
            LibApplication.loading?.also {
                if (it.isShow) return
            } ?: throw NullPointerException()
        }
        LibApplication.loading = XPopup.Builder(this)
                .hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .asLoading("加载中")
                .show()
    }

    fun hideLoading() {
        if (LibApplication.loading != null) {
            // The popup is only dismissed and the reference is kept, so a later showLoading sees
            // it as not showing and builds a new one.
            LibApplication.loading?.dismiss() ?: throw NullPointerException()
        }
    }

    protected open fun onEventComing(eventCenter: EventCenter<Any>) {}

    /**
     * 实现eventbus的分发
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventCenter: EventCenter<Any>?) {
        // Null events are dropped before reaching subclasses.
        eventCenter?.let { onEventComing(eventCenter) }
    }

    override fun onDestroy() {
        LibApplication.loading?.let {
            // Only a popup whose context is this activity is dismissed and cleared, so one shown
            // by another activity survives.
            if (it.context == this) {
                it.dismiss()
                LibApplication.loading = null
            }
        }
        super.onDestroy()
        // ImmersionBar 3.x 随Activity销毁自动释放
        // 销毁
        cancel()   //协程
        // Uses the same flag as onCreate, so only instances that could have registered are
        // unregistered.
        if (isBindEventBusHere() && EventBus.getDefault().isRegistered(this)) { // eventbus
            EventBus.getDefault().unregister(this);
        }

    }

}
