/*
 * Lists users with an avatar, nickname and ID, plus an action button whose label and visibility
 * are set through setBao. The host handles the button through the adapter's child-click callback.
 */
package com.calsatia.phonelive.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.calsatia.MicUserInfo
import com.lanterel.common_base.ext.chAllRoundImage
import kotlinx.android.synthetic.main.item_room_user_list_bottom.view.*

class UserListDownAdapter : BaseQuickAdapter<MicUserInfo, BaseViewHolder>(R.layout.item_room_user_list_bottom) {

    private var isBao :Boolean?= null
    private var isHome :Boolean?= null
    override fun convert(helper: BaseViewHolder, item: MicUserInfo) {

        helper.itemView.room_item_user_iv_image.chAllRoundImage(mContext,item.headimgurl)
        helper.itemView.room_item_user_tv_name.text = item.nickname
        // Prefers bright_num when it is non-empty and otherwise falls back to id.
        helper.itemView.room_item_user_tv_id.text = "ID:${if(item.bright_num.length > 0)item.bright_num else item.id}"


        // Until setBao is called, isBao is null and the button keeps its layout defaults.
        // Afterwards, true shows 上麦 and false shows 踢出, and the button appears only when isHome is
        // true.
        isBao?.also {
            helper.itemView.room_item_user_tv_right.text = if(it) "上麦" else "踢出"
            helper.itemView.room_item_user_tv_right.visibility = if(isHome as Boolean) View.VISIBLE else View.GONE
        }

        helper.addOnClickListener(R.id.room_item_user_tv_right)
    }

    // Only stores the flags; rows that are already bound change only after their next rebind.
    fun setBao(isBao:Boolean,isHome:Boolean) {
        this.isBao = isBao
        this.isHome = isHome
    }
}
