/*
 * Application base class that publishes itself and its context through companion fields, then runs
 * AppConfig, RyAbout and InitializeService setup in onCreate. MultiDex is installed in
 * attachBaseContext, which runs before onCreate. ARouter is destroyed on terminate, and the memory
 * callbacks pass Glide's cache on to be cleared or trimmed by level.
 */
package com.lanterel.common_base.app

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.util.Log

import androidx.multidex.MultiDex

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.BasePopupView
import com.lanterel.common_base.utils.AppConfig
import com.lanterel.common_base.utils.ry.RyAbout

import kotlin.properties.Delegates

open class LibApplication : Application() {

    companion object {
        /**
         * Delegates.notNull throws if this is read before onCreate assigns it.
         */
        var CONTEXT: Context by Delegates.notNull()//全局Context
        /**
         * One loading popup shared by all activities; BaseActivity creates it and clears it when
         * the activity that owns it is destroyed.
         */
        var loading: BasePopupView? = null             //加载中弹框
        var application: Application? = null

    }

    override fun onCreate() {
        super.onCreate()
        application = this
        CONTEXT = applicationContext
        AppConfig.initConfig(this)
        RyAbout.initRy(applicationInfo,applicationContext)
        InitializeService.start(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * 销毁路由
     */
    override fun onTerminate() {
        super.onTerminate()
        //释放内存
        ARouter.getInstance().destroy()
    }

    /**
     * 内存不足时清空Glide的内存缓存
     */
    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }

    /**
     * UI不可见时清空Glide的内存缓存，其余级别交给Glide按级别裁剪
     * @param level
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // At UI_HIDDEN the memory cache is cleared outright, and trimMemory still runs afterwards
        // for every level.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory()
        }
        Glide.get(this).trimMemory(level)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        Log.d("Application", "onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
    }
}
