/*
 * Reports screen-off events to a caller by registering a broadcast receiver for the screen on,
 * screen off and user-present actions. begin stores the listener, registers the receiver and then
 * checks the current power state once, so a screen that is already off at start is reported
 * immediately. The receiver logs all three actions but forwards only screen off to the listener.
 * unregisterListener removes the receiver that begin registered.
 */
package com.lanterel.common_base.utils.room

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import com.lanterel.common_base.utils.log.ZLogger

// 监听锁屏、解锁
class ScreenListener(private val mContext: Context) {
    private var mScreenStateListener: ScreenStateListener? = null//申明一个监听接口
    private val mScreenReceiver = ScreenBroadcastReceiver()//实例化锁屏、解锁广播

    fun begin(listener: ScreenListener.ScreenStateListener?) {
        // The listener is stored before the receiver is registered, so a broadcast that arrives
        // right after registration already finds it.
        mScreenStateListener = listener
        registerListener()//注册广播接受者
        getScreenState()//第一次打开监听调用一次获取当前锁屏关闭状态
    }

    //获取屏幕状态
    private fun getScreenState() {
        val powerManager = mContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Only the off state is reported here; a screen that is on at start triggers nothing until
        // the next broadcast.
        if (!powerManager.isScreenOn) {//如果锁屏调用关闭监听
            mScreenStateListener?.onScreenOff()
        }
    }

    fun unregisterListener() {
        mContext.unregisterReceiver(mScreenReceiver)
    }

    private fun registerListener() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_USER_PRESENT)
        mContext.registerReceiver(mScreenReceiver, filter)
    }

    private inner class ScreenBroadcastReceiver : BroadcastReceiver() {

        private var action: String? = null

        override fun onReceive(context: Context, intent: Intent) {
            action = intent.action
            if (Intent.ACTION_SCREEN_ON == action) { // 开屏
                ZLogger.e("屏幕打开了")
            } else if (Intent.ACTION_SCREEN_OFF == action) { // 锁屏
                ZLogger.e("屏幕关闭了")
                mScreenStateListener!!.onScreenOff()
            } else if (Intent.ACTION_USER_PRESENT == action) { // 解锁
                ZLogger.e("解锁了")
            }
        }
    }

    /**
     * 申明屏幕状态的接口
     */
    interface ScreenStateListener {// 返回给调用者屏幕状态信息
        fun onScreenOff()
    }

}
