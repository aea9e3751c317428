/*
 * Fills HomePageFragment's typeId from its arguments when ARouter's inject is called on it, as
 * HomePageFragment.lazyLoad does.
 */
package com.calsatia.module_home.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name: HomePageFragment + "$$ARouter$$Autowired"
class `HomePageFragment$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as HomePageFragment
        // Arguments must be non-null; Bundle.getInt yields 0 when "typeId" is absent.
        substitute.typeId = substitute.getArguments()!!.getInt("typeId")
    }
}
