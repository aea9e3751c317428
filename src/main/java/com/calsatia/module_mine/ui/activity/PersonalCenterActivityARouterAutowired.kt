/*
 * Copies the "muid" and "enterCome" string extras of the launching intent into
 * PersonalCenterActivity's fields when ARouter's inject runs, as it does in initBar.
 */
package com.calsatia.module_mine.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PersonalCenterActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PersonalCenterActivity
        // A missing extra leaves the field null.
        substitute.muid = substitute.intent.getStringExtra("muid")
        substitute.enterCome = substitute.intent.getStringExtra("enterCome")
    }
}
