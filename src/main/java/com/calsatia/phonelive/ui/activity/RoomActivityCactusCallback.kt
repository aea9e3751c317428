package com.calsatia.phonelive.ui.activity

import com.gyf.cactus.callback.CactusCallback
import com.lanterel.common_base.utils.log.ZLogger

class RoomActivityCactusCallback : CactusCallback {
        override fun doWork(times: Int) {
        }

        /**
         * Only stopping is logged. Per-tick doWork calls have no effect.
         */
        override fun onStop() {
            ZLogger.e("---times->停止服务")
        }

    }
