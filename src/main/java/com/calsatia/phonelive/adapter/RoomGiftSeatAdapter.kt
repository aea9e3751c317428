/*
 * Binds seat entries with a position label, an avatar chosen by status, and an overlay whose
 * visibility depends on isShow. Each bind also logs the item's isShow value.
 */
package com.calsatia.phonelive.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.calsatia.GiftSeatBean
import com.makeramen.roundedimageview.RoundedImageView
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.utils.log.ZLogger

class RoomGiftSeatAdapter :
    BaseQuickAdapter<GiftSeatBean, BaseViewHolder>(R.layout.item_room_gift_seat) {
    override fun convert(helper: BaseViewHolder, item: GiftSeatBean) {
        helper.itemView.apply {
            // The first row shows "房" and the others show their layout position, so the third row
            // reads "2".
            findViewById<TextView>(R.id.room_item_gift_seat_pos).text =
                if (helper.layoutPosition == 0) "房" else helper.layoutPosition.toString()
            val image = findViewById<ImageView>(R.id.room_item_gift_seat_image)
            // Status -1 shows the lock icon and 1 shows the user's headimgurl. Status 0 and any
            // other value show the default seat image.
            image.chAllRoundImage(
                mContext, when (item.status) {
                    -1 -> R.mipmap.icon_room_pos_suo
                    0 -> R.mipmap.icon_room_seat_def_image
                    1 -> item.headimgurl
                    else -> R.mipmap.icon_room_seat_def_image
                }
            )
            ZLogger.e("==isShow=>${item.isShow}")
            // The overlay is hidden when isShow is true and visible when it is false.
            findViewById<RoundedImageView>(R.id.room_item_gift_seat_bg).visibility = if (item.isShow) View.GONE else View.VISIBLE
        }
    }

}
