/*
 * Sets up the RongIM messaging SDK and its connection. initRy initializes the SDK with the app
 * key, swaps the default input extension for HpExtensionModule and installs a connection status
 * listener, but only in the main or push process. content then connects with a user token unless
 * the token is empty or a connection already exists. Later status changes become event posts, log
 * lines, or a forced logout.
 */
package com.lanterel.common_base.utils.ry

import android.content.Context
import android.content.pm.ApplicationInfo
import com.lanterel.common_base.api.Api
import com.lanterel.common_base.app.LibApplication
import com.lanterel.common_base.common.ComFun
import com.lanterel.common_base.ext.eventPost
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.log.ZLogger
import io.rong.imkit.DefaultExtensionModule
import io.rong.imkit.IExtensionModule
import io.rong.imkit.RongExtensionManager
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient

object RyAbout {

    /**
     * 初始化融云（仅在主进程或推送进程）
     */
    fun initRy(applicationInfo: ApplicationInfo, applicationContext: Context) {
        // The process name must equal the package name or the push process name; in any other
        // process the whole setup is skipped.
        if (applicationInfo.packageName ==
                Utils.getCurProcessName(applicationContext) ||
                "io.rong.push" == Utils.getCurProcessName(applicationContext)) {
            RongIM.init(applicationContext, Api.ryKey)
            // 设置输入资源提供者
            setInputProvider()
            // 配置连接监听
            imConnectStatus()
            RongIM.getInstance().enableNewComingMessageIcon(true)//显示新消息提醒
        }
    }

    // 设置输入资源提供者
    private fun setInputProvider() {
        // 移除默认扩展功能模块
        val extensionModule = RongExtensionManager.getInstance().extensionModules
        // Only the first DefaultExtensionModule found is replaced. If the module list is null or
        // holds no default module, HpExtensionModule is not registered either.
        var defaultModule: IExtensionModule? = null
        if (extensionModule != null) {
            for (module in extensionModule) {
                // 筛选出默认的模块
                if (module is DefaultExtensionModule) {
                    defaultModule = module
                    break
                }
            }
            if (defaultModule != null) {
                // 移除融云默认的
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule)
                // 引入自定义扩展模块
                RongExtensionManager.getInstance().registerExtensionModule(HpExtensionModule())
            }
        }
    }

    /**
     * 融云连接
     */
    fun content(ry_token: String) {
        if (ry_token.isEmpty()) return
        // Returns early while the status is CONNECTED, so repeated calls only open a new
        // connection once the link is down.
        if (RongIM.getInstance().currentConnectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) return
        RongIM.connect(ry_token, object : RongIMClient.ConnectCallback() {
            override fun onSuccess(s: String) {
                ZLogger.e("---连接成功" + s)
            }

            override fun onDatabaseOpened(databaseOpenStatus: RongIMClient.DatabaseOpenStatus?) {
                ZLogger.e("---本地数据库回调！" + databaseOpenStatus)
            }

            override fun onError(errorCode: RongIMClient.ConnectionErrorCode?) {
                ZLogger.e("---errorCode：" + errorCode!!.value)
            }
        })
    }

    private fun imConnectStatus() {
        RongIM.setConnectionStatusListener { status ->
            when (status.value) {
                -1 -> {
                    eventPost(23)
                    ZLogger.e("网络不可用！！")
                }
                0 -> {
                    eventPost(24)
                    ZLogger.e("🔗Im连接成功！！")
                }
                1 -> ZLogger.e("Im连接中....")
                2 -> ZLogger.e("断开连接！！")
                3 -> {
                    toast(LibApplication.CONTEXT, "用户账户在其他设备登录，本机会被踢掉线~")
                    ComFun.loginOut()
                }
                4 -> ZLogger.e("token不可用！！")
                5 -> ZLogger.e("Im服务挂了！！")
            }
        }
    }

}
