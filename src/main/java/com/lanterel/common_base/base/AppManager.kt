/*
 * Keeps a process-wide stack of activities so callers can get the top one, look one up by exact
 * class, or finish whole groups. Activities enter through addActivity and leave through
 * removeActivity or the finish helpers, which take them off the stack before calling finish. Only
 * exitApp locks the stack; the other methods touch it without synchronization.
 */
package com.lanterel.common_base.base

import android.app.Activity
import android.os.Process

import java.util.Stack

object AppManager {
    private val activityStack = Stack<Activity>()

    /**
     * 获取当前Activity（栈中最后一个压入的）
     */
    fun currentActivity(): Activity {
        // lastElement throws NoSuchElementException when the stack is empty.
        return activityStack.lastElement()
    }

    /**
     * 添加Activity到堆栈
     */
    fun addActivity(activity: Activity?) {
        // Null and already-tracked activities are ignored, so each instance appears at most once.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity)
        }
    }

    /**
     * 是否存在这个activity
     */
    fun isActivityExist(clz: Class<*>): Boolean {
        for (activity in activityStack) {
            // The class must match exactly; subclasses of clz do not count.
            if (activity.javaClass == clz) {
                return true
            }
        }
        return false
    }

    fun getActivity(clz: Class<*>): Activity? {
        for (activity in activityStack) {
            if (activity.javaClass == clz) {
                return activity
            }
        }
        return null
    }

    /**
     * 从堆栈中移除传入的Activity
     */
    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    /**
     *finish 掉传入的activity
     */
    private fun finishActivity(activity: Activity?) {
        // Activities that are already finishing or not tracked are left alone, so finish is never
        // requested twice through this path.
        if (activity != null && !activity.isFinishing && activityStack.contains(activity)) {
            activityStack.remove(activity)
            activity.finish()
        }
    }

    /**
     * 结束指定类名的Activity
     */
    fun finishActivity(cls: Class<*>) {
        for (activity in activityStack) {
            if (activity.javaClass == cls) {
                finishActivity(activity)
                // Only the first match from the bottom of the stack is finished, even if several
                // instances share the class.
                break
            }
        }
    }

    /**
     * 除了自己外，finish掉所有的
     */
    fun finishOthersActivity(otherActivity: Activity) {

        // Removing through the iterator while walking avoids a ConcurrentModificationException
        // from the stack.
        val it = activityStack.iterator()
        while (it.hasNext()) {
            val activity = it.next()
            // Identity comparison keeps only this exact instance; other activities of the same
            // class are still finished.
            if (activity === otherActivity) {
                continue
            }
            it.remove()
            activity?.finish() ?: throw NullPointerException()
        }
    }

    /**
     * 除了传入的两个页面外，finish掉所有的
     */
    fun finishThisActivity(otherActivity: Activity, mainActivity: Activity) {
        val it = activityStack.iterator()
        while (it.hasNext()) {
            val activity = it.next()
            if (activity === otherActivity || activity === mainActivity) {
                continue
            }
            it.remove()
            activity?.finish() ?: throw NullPointerException()
        }
    }


    /**
     * 结束所有Activity
     */
    fun finishAllActivity() {
        val it = activityStack.iterator()
        while (it.hasNext()) {
            val activity = it.next()
            it.remove()
            activity?.finish() ?: throw NullPointerException()
        }
        activityStack.clear()
    }

    /**
     * 退出应用程序
     */
    fun exitApp() {
        synchronized(activityStack) {
            for (activity in activityStack) {
                if (activity != null && !activity.isFinishing) {
                    activity.finish()
                }
            }
        }
        activityStack.clear()
        // The process is killed right after finish is requested, so the cleared stack is not used
        // afterwards.
        Process.killProcess(Process.myPid())
        System.exit(0)
    }
}
