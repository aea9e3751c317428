/*
 * Binds each LuckDiamondsItem into an item_luck_diamonds row. Its two image fields go to
 * chAllDisplayImage, and the item's target value shapes the price label. Only targets 1 and 2
 * change the label; any other target shows the bare price with no icon.
 */
package com.calsatia.phonelive.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.calsatia.LuckDiamondsItem
import com.lanterel.common_base.ext.chAllDisplayImage
import kotlinx.android.synthetic.main.item_luck_diamonds.view.*

class LuckListAdapter : BaseQuickAdapter<LuckDiamondsItem, BaseViewHolder>(R.layout.item_luck_diamonds) {
    override fun convert(helper: BaseViewHolder, item: LuckDiamondsItem) {
        helper.itemView.run {
            luck_diamonds_iv_item.chAllDisplayImage(mContext, item.itemBg)
            luck_diamonds_item_image.chAllDisplayImage(mContext, item.img)
            // With target 2 and price 50 the label reads "X 50"; every other target shows "50".
            luck_diamonds_item_num.text = if (item.target == 2) "X ${item.price}" else "${item.price}"
            // The left drawable is set or cleared on every bind, so a recycled row never keeps the
            // icon from an earlier target-1 item.
            luck_diamonds_item_num.setCompoundDrawablesWithIntrinsicBounds(
                    if (item.target == 1) ContextCompat.getDrawable(context, R.mipmap.icon_luck_diamonds_item) else null, null, null, null)
        }
    }
}
