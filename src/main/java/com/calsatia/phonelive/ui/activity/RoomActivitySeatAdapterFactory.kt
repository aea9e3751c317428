package com.calsatia.phonelive.ui.activity

import com.calsatia.phonelive.adapter.RoomSeatAdapter

object RoomActivitySeatAdapterFactory :
        () -> RoomSeatAdapter {
        /**
         * Each call builds a new adapter; nothing is cached or shared.
         */
        override fun invoke(): RoomSeatAdapter = RoomSeatAdapter()

    }
