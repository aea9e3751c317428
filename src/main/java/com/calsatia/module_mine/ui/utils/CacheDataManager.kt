package com.calsatia.module_mine.ui.utils

import android.content.Context
import java.io.File

/**
 * 缓存大小与清除：应用的内部与外部缓存目录，没有缓存时显示"0k"
 */
object CacheDataManager {

    fun getTotalCacheSize(context: Context): String {
        var size = folderSize(context.cacheDir)
        context.externalCacheDir?.let { size += folderSize(it) }
        val kb = size / 1024.0
        return when {
            kb < 1 -> "0k"
            kb < 1024 -> String.format("%.2fK", kb)
            else -> String.format("%.2fM", kb / 1024)
        }
    }

    fun clearAllCache(context: Context) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    private fun folderSize(dir: File): Long = dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
}
