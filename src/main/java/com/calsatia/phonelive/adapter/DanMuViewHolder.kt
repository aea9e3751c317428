/*
 * Barrage view holder that shows a PushBean's play_msg in the tv_gift_info text view, which it
 * looks up once in the constructor.
 */
package com.calsatia.phonelive.adapter

import android.view.View
import android.widget.TextView

import com.calsatia.phonelive.R
import com.calsatia.PushBean
import com.lanterel.common_base.view.barrage.adapter.BarrageAdapter

class DanMuViewHolder : BarrageAdapter.BarrageViewHolder<PushBean?> {
    private val mTvGift: TextView

    constructor(itemView: View) : super(itemView) {
        mTvGift = itemView.findViewById(R.id.tv_gift_info)
    }

    /**
     * 绑定数据
     *
     * @param item Item
     */
    override fun onBind(item: PushBean?) {
        // A null item skips the assignment, so a reused holder keeps whatever text it last showed.
        item?.run {
            mTvGift.text = item.play_msg
        }
    }
}
