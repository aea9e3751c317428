/*
 * Binds each gift entry of the rank-level dialog list to one row showing an icon and a caption.
 * BaseQuickAdapter calls convert for every row it binds, so both views are set each time, and the
 * adapter keeps no state of its own.
 */
package com.calsatia.module_mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_mine.R
import com.calsatia.module_mine.model.GiftAllBean
import com.lanterel.common_base.ext.chAllDisplayImage
import kotlinx.android.synthetic.main.dan_grading_dialog_gift_item.view.*

/**
 * 段位等级弹窗礼物适配器
 * @Package com.calsatia.module_mine.adapter
 */
class DanGradingAdpter : BaseQuickAdapter<GiftAllBean, BaseViewHolder>(R.layout.dan_grading_dialog_gift_item) {

    override fun convert(helper: BaseViewHolder, item: GiftAllBean) {
        when {
            // An id of -1 shows the bundled diamond icon; any other id loads the image from
            // item.img.
            item.id == -1 -> helper.itemView.im_pic.chAllDisplayImage(helper.itemView.im_pic.context,R.mipmap.icon_diamonds)
            else -> helper.itemView.im_pic.chAllDisplayImage(helper.itemView.im_pic.context, item.img)
        }
        // A non-null num gives a count caption, so name "Rose" with num 3 shows "Rosex3";
        // otherwise day is appended, so day 7 shows "Rose7天".
        if(item.num != null) {
            helper.itemView.tv_name.text = item.name + "x" + item.num
        }else {
            helper.itemView.tv_name.text = item.name + item.day + "天"
        }
    }
}
