/*
 * Copies the "types" and "room" string extras from a RoomRankActivity's intent into its fields
 * when ARouter injects it.
 */
package com.calsatia.phonelive.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name to inject the intent extras into RoomRankActivity.
public class `RoomRankActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target that is not a RoomRankActivity makes this cast throw ClassCastException.
        val substitute = target as RoomRankActivity
        substitute.types = substitute.intent.getStringExtra("types")
        substitute.room = substitute.intent.getStringExtra("room")
    }
}
