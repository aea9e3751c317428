/*
 * Uses the same row layout and ID rule as MangerListAdapter, but the right-hand action always
 * reads "取消管理员". This adapter never sets its visibility, so it keeps the layout's default.
 */
package com.calsatia.phonelive.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.calsatia.MangerInfo
import com.lanterel.common_base.ext.chAllRoundImage
import kotlinx.android.synthetic.main.item_room_user_list_up.view.*

class MangerListTopAdapter : BaseQuickAdapter<MangerInfo, BaseViewHolder>(R.layout.item_room_user_list_up) {
    override fun convert(helper: BaseViewHolder, item: MangerInfo) {
        helper.itemView.run {
            room_item_user_iv_image.chAllRoundImage(mContext, item.headimgurl)
            room_item_user_tv_name.text = item.nickname
            // An empty bright_num falls back to id.
            room_item_user_tv_id.text = "ID:${if (item.bright_num.isNotEmpty()) item.bright_num else item.id}"
            room_item_user_tv_right.text = "取消管理员"
        }
        // Taps on the action view reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.room_item_user_tv_right)
    }
}
