/*
 * Keeps AppManager's record of activities in step with their lifecycle: after init registers the
 * shared instance with an Application, each created activity is added and each destroyed one is
 * removed, while the other callbacks do nothing.
 */
package com.lanterel.common_base.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * activity的入栈，出栈
 */
class BaseLifecycleCallback private constructor() : Application.ActivityLifecycleCallbacks {
    /**
     * The instance is held in a nested object, so it is built only when instance is first read,
     * and the private constructor makes it the only one.
     */
    private object HolderClass {
        val instance = BaseLifecycleCallback()
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        AppManager.addActivity(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        AppManager.removeActivity(activity)
    }

    override fun onActivityResumed(activity: Activity) {
    }

    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    companion object {
        val instance: BaseLifecycleCallback
            get() = HolderClass.instance
    }
}
