/*
 * Shows background images, with a marker visible only on items whose isSelector is true.
 */
package com.calsatia.phonelive.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.calsatia.Background
import com.lanterel.common_base.ext.chAllDisplayImage
import kotlinx.android.synthetic.main.item_room_setting_bg.view.*

class RoomBgAdapter : BaseQuickAdapter<Background, BaseViewHolder>(R.layout.item_room_setting_bg) {

    override fun convert(helper: BaseViewHolder, item: Background) {
        helper.itemView.run {
            room_item_setting_iv_bg.chAllDisplayImage(mContext, item.img)
            // GONE leaves no space for the marker on unselected rows, and setting it on every bind
            // clears a stale mark from a recycled row.
            room_item_setting_iv_selector.visibility = if (item.isSelector) View.VISIBLE else View.GONE
        }
    }
}
