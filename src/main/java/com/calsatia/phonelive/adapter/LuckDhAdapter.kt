/*
 * Exchange-gift adapter for LuckDhItem: it shows image, name and debris count. It marks later rows
 * selected for their background, and it exposes the exchange button as a child click.
 */
package com.calsatia.phonelive.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.calsatia.LuckDhItem
import com.lanterel.common_base.ext.chAllDisplayImage
import kotlinx.android.synthetic.main.item_luck_dh.view.*

class LuckDhAdapter : BaseQuickAdapter<LuckDhItem, BaseViewHolder>(R.layout.item_luck_dh) {
    override fun convert(helper: BaseViewHolder, item: LuckDhItem) {
        with(helper.itemView) {
            luck_item_gift_image.chAllDisplayImage(mContext, item.img)
            luck_item_gift_name.text = item.name
            luck_item_gift_num.text = item.debris.toString()
            // Positions 0, 1 and 2 are unselected and every row from position 3 onward is
            // selected, so the first three rows are styled differently.
            luck_item_gift_bg.isSelected = helper.layoutPosition > 2
            // Taps on the exchange button reach the adapter's item-child click listener rather
            // than the row click.
            helper.addOnClickListener(R.id.luck_item_gift_dh)
        }
    }

}
