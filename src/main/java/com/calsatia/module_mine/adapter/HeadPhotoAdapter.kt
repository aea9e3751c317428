/*
 * Binds each avatar frame to a row with its rounded preview image, name, selected state and
 * validity text.
 */
package com.calsatia.module_mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_mine.R
import com.calsatia.module_mine.model.HeadWearBean
import com.lanterel.common_base.ext.chAllRoundImage2
import kotlinx.android.synthetic.main.activity_my_decorate_head_photo_item.view.*

/**
 * 头像框
 * @Package com.calsatia.module_mine.adapter
 */
class HeadPhotoAdapter : BaseQuickAdapter<HeadWearBean, BaseViewHolder>(R.layout.activity_my_decorate_head_photo_item) {

    override fun convert(helper: BaseViewHolder, item: HeadWearBean) {
        helper.itemView.in_txk.chAllRoundImage2(helper.itemView.in_txk.context, item.img,"0")
        helper.itemView.tv_xkname.text = item.name
        // Rows are recycled, so the selection marker is set on every bind; otherwise a reused row
        // could keep another frame's selected look.
        helper.itemView.in_txk_xz.isSelected = item.isSelectors
        // 空或 "0" 表示永久有效
        if (item.expire.isEmpty() || item.expire == "0") {
            helper.itemView.tv_xktime.text = "永久有效"
        }else {
            // Any other expire value is shown unchanged after the "有效期至" prefix.
            helper.itemView.tv_xktime.text = "有效期至 ${item.expire}"
        }
    }
}
