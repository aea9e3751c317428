/*
 * Lists users with an avatar, nickname and ID, plus a 下麦 button that is shown only when setBao was
 * called with isHome true.
 */
package com.calsatia.phonelive.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.calsatia.MicUserInfo
import com.lanterel.common_base.ext.chAllRoundImage
import kotlinx.android.synthetic.main.item_room_user_list_up.view.*

class UserListUpAdapter : BaseQuickAdapter<MicUserInfo, BaseViewHolder>(R.layout.item_room_user_list_up) {

    private var isBao :Boolean?= null
    private var isHome :Boolean?= null
    override fun convert(helper: BaseViewHolder, item: MicUserInfo) {

        helper.itemView.room_item_user_iv_image.chAllRoundImage(mContext,item.headimgurl)
        helper.itemView.room_item_user_tv_name.text = item.nickname
        helper.itemView.room_item_user_tv_id.text = "ID:${if(item.bright_num.length > 0)item.bright_num else item.id}"

        // The value of isBao is ignored here; being non-null only marks that setBao has run, after
        // which isHome decides visibility.
        isBao?.also {
            helper.itemView.room_item_user_tv_right.text = "下麦"
            helper.itemView.room_item_user_tv_right.visibility = if(isHome as Boolean) View.VISIBLE else View.GONE
        }

        // Registers the button for child clicks so the host's item-child-click listener receives
        // the tap.
        helper.addOnClickListener(R.id.room_item_user_tv_right)
    }

    // Does not trigger a refresh; the new flags reach rows only when they are bound again.
    fun setBao(isBao:Boolean,isHome:Boolean) {
        this.isBao = isBao
        this.isHome = isHome
    }
}
