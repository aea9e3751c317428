/*
 * Copies the "notice" string extra from a RoomNoticeActivity's intent into its notice field when
 * ARouter injects it. The object passed in must be that activity, or the cast throws.
 */
package com.calsatia.phonelive.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RoomNoticeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as RoomNoticeActivity
        substitute.notice =
            substitute.intent.getStringExtra("notice")
    }
}
