/*
 * Sets HomeListFragment.typeId from the "typeId" entry of its arguments when ARouter injection
 * runs; arguments must be non-null, and a missing key gives 0.
 */
package com.calsatia.module_home.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HomeListFragment$$ARouter$$Autowired`: ISyringe{
private var serializationService: SerializationService? = null

override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as HomeListFragment
    substitute.typeId = substitute.arguments!!.getInt("typeId")

    }
}
