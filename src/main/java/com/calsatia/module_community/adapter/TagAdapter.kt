/*
 * Shows a list of DynamicTagBean items as tag chips using the item_community_tag layout, with one
 * chip per item. BaseQuickAdapter calls convert for each row it binds.
 */
package com.calsatia.module_community.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_community.R
import com.calsatia.module_community.model.DynamicTagBean

class TagAdapter : BaseQuickAdapter<DynamicTagBean, BaseViewHolder>(R.layout.item_community_tag) {
    override fun convert(helper: BaseViewHolder, item: DynamicTagBean) {
        val itemView = helper.itemView
        val tvTag = itemView.findViewById<TextView>(R.id.tv_community_tag)
        // The selected state and the text colour set below both follow isSelector, so they stay in
        // step: true gives white text and false gives #FF4658.
        tvTag.isSelected = item.isSelector
        itemView.findViewById<TextView>(R.id.tv_community_tag).text = "#" + item.name
        itemView.findViewById<TextView>(R.id.tv_community_tag).setTextColor(
            Color.parseColor(
                if (item.isSelector) {
                    "#FFFFFF"
                } else {
                    "#FF4658"
                }
            )
        )
    }

}
