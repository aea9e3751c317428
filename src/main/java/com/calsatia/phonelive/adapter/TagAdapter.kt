/*
 * Shows each category as a tag whose selected state follows isSelector, with white text when
 * selected and grey text otherwise.
 */
package com.calsatia.phonelive.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.calsatia.Category
import kotlinx.android.synthetic.main.item_room_setting_tag.view.*

class TagAdapter : BaseQuickAdapter<Category, BaseViewHolder>(R.layout.item_room_setting_tag) {


    override fun convert(helper: BaseViewHolder, item: Category) {
        helper.itemView.room_item_setting_tv_tag.isSelected = item.isSelector
        helper.itemView.room_item_setting_tv_tag.text = item.name
        // The text color is set on every bind so that recycled views never keep the previous
        // item's color.
        helper.itemView.room_item_setting_tv_tag.setTextColor(Color.parseColor(if(item.isSelector) "#FFFFFF" else "#A6A6A7"))
    }
}
