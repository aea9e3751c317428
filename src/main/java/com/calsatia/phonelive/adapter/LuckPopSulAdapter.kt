/*
 * Binds LuckDiamondsItem rows into item_luck_diamonds_pop, where target decides both the name text
 * and whether the price is shown.
 */
package com.calsatia.phonelive.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.calsatia.LuckDiamondsItem
import com.lanterel.common_base.ext.chAllDisplayImage
import kotlinx.android.synthetic.main.item_luck_diamonds_pop.view.*

class LuckPopSulAdapter : BaseQuickAdapter<LuckDiamondsItem, BaseViewHolder>(R.layout.item_luck_diamonds_pop) {
    override fun convert(helper: BaseViewHolder, item: LuckDiamondsItem) {
        helper.itemView.run {
            luck_item_iv_sul_image.chAllDisplayImage(mContext, item.img)
            // Target 1 appends the count, so name "A" with num 3 reads "A*3"; other targets show
            // the name alone.
            luck_item_tv_sul_name.text = if (item.target == 1) "${item.name}*${item.num}" else item.name
            luck_item_tv_sul_price.text = "${item.price}"
            // INVISIBLE, not GONE, keeps the price's space in the layout for target-2 items.
            luck_item_tv_sul_price.visibility = if (item.target == 2) View.INVISIBLE else View.VISIBLE
        }
    }
}
