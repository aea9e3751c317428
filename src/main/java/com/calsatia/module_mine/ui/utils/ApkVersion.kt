package com.calsatia.module_mine.ui.utils

import android.content.Context

object ApkVersion {

    //当前版本名
    fun getVerName(context: Context?): String {
        if (context == null) return ""
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
