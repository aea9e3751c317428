package com.lanterel.common_base.ext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.lanterel.common_base.utils.log.ZLogger

fun Context.dp2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun View.dp2px(dp: Float): Int = context.dp2px(dp)

fun Any.loge() = ZLogger.e(this)

//复制到剪贴板
fun Context.copyText(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
}

/**
 * 七牛上传的文件名：时间戳_原文件名
 */
fun String.getPicNamePath(): String? = getPicNamePath(this)
