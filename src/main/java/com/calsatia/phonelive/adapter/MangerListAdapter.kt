/*
 * Lists MangerInfo users with an avatar, a name, an ID and a right-hand "设置管理员" action. Taps on
 * that action reach the adapter's child-click listener. The action is hidden for the entry whose
 * id equals RoomHelp.nowRoomId.
 */
package com.calsatia.phonelive.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.calsatia.MangerInfo
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.utils.room.RoomHelp
import kotlinx.android.synthetic.main.item_room_user_list_up.view.*

class MangerListAdapter : BaseQuickAdapter<MangerInfo, BaseViewHolder>(R.layout.item_room_user_list_up) {
    override fun convert(helper: BaseViewHolder, item: MangerInfo) {
        helper.itemView.run {
            room_item_user_iv_image.chAllRoundImage(mContext, item.headimgurl)
            room_item_user_tv_name.text = item.nickname
            // bright_num is used when it is non-empty; an empty bright_num with id 88 shows
            // "ID:88".
            room_item_user_tv_id.text = "ID:${if (item.bright_num.isNotEmpty()) item.bright_num else item.id}"
            room_item_user_tv_right.text = "设置管理员"
            // Visibility is set both ways on every bind, so a recycled row does not stay hidden.
            room_item_user_tv_right.visibility = if (item.id == RoomHelp.nowRoomId) View.GONE else View.VISIBLE
        }
        // This is registered on each bind, so every row passes taps on the action view to the
        // child-click listener.
        helper.addOnClickListener(R.id.room_item_user_tv_right)
    }
}
