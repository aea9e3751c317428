/*
 * Copies the "muid" string argument into DynamicFragment.muid when ARouter's inject is called with
 * that fragment, after resolving ARouter's SerializationService. The target must be a
 * DynamicFragment with arguments set, or the cast and !! throw.
 */
package com.calsatia.module_mine.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `DynamicFragment$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: DynamicFragment = target as DynamicFragment
        substitute.muid = substitute.arguments!!.getString("muid")
    }
}
