/*
 * Shows each Pic as one full image in a photo list, loading item.pic into the row's image view
 * with the adapter's context.
 */
package com.calsatia.module_mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_mine.R
import com.calsatia.module_mine.model.Pic
import com.lanterel.common_base.ext.chAllDisplayImage
import kotlinx.android.synthetic.main.activity_photo_show_item.view.*

/**
 * 图片查看适配器
 */
class PictureAdapter : BaseQuickAdapter<Pic, BaseViewHolder>(R.layout.activity_photo_show_item) {
    override fun convert(helper: BaseViewHolder, item: Pic) {
        helper.itemView.apply {
            photo_nine.chAllDisplayImage(mContext, item.pic)
        }
    }

}
