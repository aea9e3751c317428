/*
 * Binds each string option to the text view of the bottom popup's row layout; a null item leaves
 * the text empty.
 */
package com.lanterel.common_base.view.pop

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanterel.common_base.R

/**
 * 底部弹框的选项列表
 */
class PopComBottomAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pop_com_bottom) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.itemView.findViewById<TextView>(R.id.item_pop_com_bottom_tv).text = item
    }
}
