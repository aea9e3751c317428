package com.lanterel.common_base.app

import android.app.Application
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.lanterel.common_base.base.BaseLifecycleCallback

/**
 * 应用启动时的初始化：路由、Activity管理
 */
object InitializeService {

    /**
     * ARouter.init finds route groups by scanning dex files, which finds none here, so the
     * hand-written groups of the build (and ARouter's own "arouter" group) are added by name.
     */
    private val groups = listOf("arouter", "app", "user", "home", "community", "message", "mine")

    fun start(application: Application) {
        ARouter.init(application)
        for (group in groups) {
            val routeGroup = try {
                Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Group\$\$$group").newInstance() as IRouteGroup
            } catch (e: ClassNotFoundException) {
                continue
            }
            ARouter.getInstance().addRouteGroup(routeGroup)
        }
        BaseLifecycleCallback.instance.init(application)
    }
}
