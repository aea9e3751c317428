/*
 * Fills RoomActivity's roomBean from the Parcelable extra "roomBean" on the launching Intent
 * whenever ARouter's injection calls inject.
 */
package com.calsatia.phonelive.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.lanterel.common_base.model.RoomBean

class `RoomActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws ClassCastException if inject receives any target other than a
        // RoomActivity.
        var substitute = target as RoomActivity
        // roomBean is set to null when the Intent carries no Parcelable under the "roomBean" key.
        substitute.roomBean = substitute.getIntent().getParcelableExtra<RoomBean>("roomBean")
    }
}
