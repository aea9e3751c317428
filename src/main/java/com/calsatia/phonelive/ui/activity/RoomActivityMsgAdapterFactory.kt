package com.calsatia.phonelive.ui.activity

import com.calsatia.phonelive.adapter.RoomMsgAdapter

object RoomActivityMsgAdapterFactory :
        () -> RoomMsgAdapter {
        /**
         * Each call builds a new RoomMsgAdapter; nothing is cached.
         */
        override fun invoke(): RoomMsgAdapter  = RoomMsgAdapter()
    }
