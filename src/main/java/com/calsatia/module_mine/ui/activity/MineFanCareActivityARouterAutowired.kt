/*
 * Called through ARouter's inject, this copies the launching intent's "currentItemId" string extra
 * into MineFanCareActivity.currentItemId.
 */
package com.calsatia.module_mine.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MineFanCareActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MineFanCareActivity
        // If the intent has no such extra, the field becomes null.
        substitute.currentItemId = substitute.intent.getStringExtra("currentItemId")
    }
}
