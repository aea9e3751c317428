/*
 * Copies the "type" string from the fragment's arguments into LuckNineFragment.type when ARouter
 * injection runs; arguments must be non-null.
 */
package com.calsatia.phonelive.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LuckNineFragment$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substituteTarget = target as LuckNineFragment
        substituteTarget.type = substituteTarget.arguments!!.getString("type")
    }
}
