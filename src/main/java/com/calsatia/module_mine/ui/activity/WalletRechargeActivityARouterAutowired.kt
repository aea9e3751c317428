/*
 * Copies the launching intent's "enterCome" string extra into WalletRechargeActivity.enterCome
 * when ARouter injects that activity; an absent extra leaves the field null.
 */
package com.calsatia.module_mine.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the activity's class name plus "$$ARouter$$Autowired"
class `WalletRechargeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The injected object must be a WalletRechargeActivity, or this cast throws.
        val target = `object` as WalletRechargeActivity

        target.enterCome = target.intent.getStringExtra("enterCome")

    }

}
