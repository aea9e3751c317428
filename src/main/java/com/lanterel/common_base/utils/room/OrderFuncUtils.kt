/*
 * Runs queued actions strictly one at a time; each action must call finishFunc before the next one
 * starts.
 */
package com.lanterel.common_base.utils.room

import java.util.LinkedList

/**
 * 特效按顺序播放：上一个调用finishFunc后才执行下一个
 */
object OrderFuncUtils {

    private val funcList = LinkedList<() -> Unit>()
    private var isRunning = false

    fun addFunc(func: () -> Unit) {
        funcList.add(func)
        if (!isRunning) runNext()
    }

    fun finishFunc() {
        isRunning = false
        runNext()
    }

    private fun runNext() {
        val func = funcList.poll() ?: return
        // The flag is set before func runs, so an addFunc call made inside func only queues its
        // action.
        isRunning = true
        func()
    }
}
