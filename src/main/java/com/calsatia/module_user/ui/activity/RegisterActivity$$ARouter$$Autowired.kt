/*
 * Fills RegisterActivity's isRegister field from the "isRegister" string extra of its launching
 * intent whenever ARouter injects that activity.
 */
package com.calsatia.module_user.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RegisterActivity$$ARouter$$Autowired`: ISyringe {
		private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
				serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A null target passes this nullable cast and then fails at the !! dereference below.
        val substitute = target as RegisterActivity?
        substitute!!.isRegister = substitute.intent.getStringExtra("isRegister")
    }
}
