package com.calsatia.phonelive.ui.activity

import android.widget.ImageView
import android.widget.RelativeLayout

import kotlinx.coroutines.delay

class RoomActivityDelayView(
    private val iv: ImageView,
    private val iv2: ImageView,
    private val rl: RelativeLayout
    ) {
        /**
         * Disables all three views for 1000 ms so repeated taps are ignored. If the coroutine is
         * cancelled during the delay, they stay disabled.
         */
        suspend operator fun invoke() {
            iv.isEnabled = false
            iv2.isEnabled = false
            rl.isEnabled = false
            delay(1000)
            iv.isEnabled = true
            iv2.isEnabled = true
            rl.isEnabled = true
        }
    }
