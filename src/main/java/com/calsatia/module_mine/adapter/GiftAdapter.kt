/*
 * Shows one received gift per row: its image loaded from img, its name, and how many of it there
 * are.
 */
package com.calsatia.module_mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_mine.R
import com.calsatia.module_mine.model.Gift
import com.lanterel.common_base.ext.chAllDisplayImage
import kotlinx.android.synthetic.main.activity_personal_center_informationgift_item.view.*

/**
 * 礼物
 */
class GiftAdapter : BaseQuickAdapter<Gift, BaseViewHolder>(R.layout.activity_personal_center_informationgift_item){

    override fun convert(helper: BaseViewHolder, item: Gift) {
        helper.itemView.im_gift.chAllDisplayImage(helper.itemView.im_gift.context, item.img)
        helper.itemView.tv_name.text = item.name
        // The count is prefixed with "x", so a giftnum of 5 reads "x5".
        helper.itemView.tv_num.text = "x"+item.giftnum
    }

}
