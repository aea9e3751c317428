package com.calsatia.phonelive.ui.activity

import android.app.PendingIntent

import com.gyf.cactus.Cactus
import com.calsatia.phonelive.R

class RoomActivityInitService(private val pendingIntent: PendingIntent) :
        (Cactus) -> Unit {
        /**
         * Sets the service notification's tap intent, title, channel, icon and text. Each call
         * adds a fresh logging callback.
         */
        override fun invoke(cactus: Cactus) {
            cactus.setPendingIntent(pendingIntent)
            cactus.setTitle("嗨皮语音")
            cactus.setChannelName("嗨皮语音")
            cactus.setSmallIcon(R.mipmap.hp_logo)
            cactus.setContent("嗨皮语音正在运行")
            cactus.addCallback(RoomActivityCactusCallback())
        }

    }
