/*
 * Lists favourited entries with a cover image, nickname, gender icon, display ID and a delete
 * button whose taps go to the adapter's child click listener.
 */
package com.calsatia.module_mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_mine.R
import com.calsatia.module_mine.model.CollectBean
import com.lanterel.common_base.ext.chAllRoundImage
import kotlinx.android.synthetic.main.activity_fan_care_favorite_item.view.*

/**
 * My收藏 适配器
 * @Package com.calsatia.module_mine.adapter
 */
class MineFavoriteAdapter : BaseQuickAdapter<CollectBean, BaseViewHolder>(R.layout.activity_fan_care_favorite_item) {

    override fun convert(helper: BaseViewHolder, item: CollectBean) {
        // The rounded avatar view is filled from cover, not from a head image field.
        helper.itemView.im_tx.chAllRoundImage(helper.itemView.im_tx.context, item.cover)
        helper.itemView.tv_name.text = item.nickname
        helper.itemView.im_sex.setImageResource(if (item.sex == 1) R.mipmap.icon_gender_boy else R.mipmap.icon_gender_girl)
        // When bright_num is empty the ID comes from uid.
        helper.itemView.tv_userid.text = "ID："+if (item.bright_num.isEmpty()) item.uid.toString()
            else item.bright_num

        // Deleting happens outside convert: taps on tv_delete go to the adapter's child click
        // listener.
        helper.addOnClickListener(R.id.tv_delete)
    }
}
