/*
 * Writes messages to Logcat at error level; a null message is logged as the text null.
 */
package com.lanterel.common_base.utils.log

import android.util.Log

object ZLogger {
    private const val TAG = "zLog"

    fun e(msg: Any?) {
        Log.e(TAG, msg.toString())
    }

    fun e(tag: String, msg: Any?) {
        Log.e(tag, msg.toString())
    }
}
