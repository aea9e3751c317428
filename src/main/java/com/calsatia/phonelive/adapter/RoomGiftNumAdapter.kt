package com.calsatia.phonelive.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import kotlinx.android.synthetic.main.item_room_gift_num.view.*

/**
 * 送礼数量选择列表，如"x520"
 */
class RoomGiftNumAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_room_gift_num) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.itemView.room_item_gift_num_tv.text = item
    }
}
