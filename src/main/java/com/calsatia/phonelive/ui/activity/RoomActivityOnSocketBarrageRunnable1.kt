package com.calsatia.phonelive.ui.activity

import com.calsatia.PushBean

class RoomActivityOnSocketBarrageRunnable1(
    private val outer: RoomActivityOnSocketReceived,
    private val pushBean: PushBean
) : Runnable {
    override fun run() {
        // Runs 2 s after posting and throws if the barrage adapter is null by then.
        outer.activity.mBarrageViewAdapter!!.add(pushBean)
    }
}
