/*
 * Copies the "aliName", "aliAccount" and "value" string extras from the intent into
 * WalletWithdrawActivity's matching fields when ARouter injects that activity; any absent extra
 * becomes null and replaces the field's "" default.
 */
package com.calsatia.module_mine.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the activity's class name plus "$$ARouter$$Autowired"
class `WalletWithdrawActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The injected object must be a WalletWithdrawActivity, or this cast throws.
        val target = `object` as WalletWithdrawActivity

        target.aliName = target.intent.getStringExtra("aliName")

        target.aliAccount = target.intent.getStringExtra("aliAccount")

        target.value = target.intent.getStringExtra("value")

    }

}
