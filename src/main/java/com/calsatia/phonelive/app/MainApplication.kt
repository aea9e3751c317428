/*
 * Application class built on LibApplication; initBug configures Bugly crash reporting with a user
 * strategy for this package.
 */
package com.calsatia.phonelive.app

import com.tencent.bugly.crashreport.CrashReport
import com.lanterel.common_base.app.LibApplication

class MainApplication: LibApplication() {

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * 初始化腾讯bugly
     */
    private fun initBug() {
        val strategy = CrashReport.UserStrategy(LibApplication.application)
        strategy.appPackageName = "com.calsatia.phonelive"
        strategy.appVersion  = "2.0.8"
        strategy.appReportDelay = 10000;
        CrashReport.setUserId(this, "20")
        CrashReport.setIsDevelopmentDevice(this, true)
        // Takes the strategy built above, so its package name, version and report delay must be
        // set before this call.
        CrashReport.initCrashReport(LibApplication.application, "YOUR_BUGLY_APP_ID", false, strategy)
    }

}
