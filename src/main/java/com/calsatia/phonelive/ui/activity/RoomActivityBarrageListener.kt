package com.calsatia.phonelive.ui.activity

import com.calsatia.PushBean
import com.lanterel.common_base.view.barrage.adapter.AdapterListener
import com.lanterel.common_base.view.barrage.adapter.BarrageAdapter

/**
 * Taps on barrage items do nothing. Being an object, one instance serves every adapter.
 */
object RoomActivityBarrageListener : AdapterListener<PushBean> {
        override fun onItemClick(holder: BarrageAdapter.BarrageViewHolder<PushBean>, bean: PushBean) {
        }
    }
