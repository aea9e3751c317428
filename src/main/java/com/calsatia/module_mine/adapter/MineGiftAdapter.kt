/*
 * Lists gift records with image, name, other party, count and time. The other-party label depends
 * on the type set through setType.
 */
package com.calsatia.module_mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_mine.R
import com.calsatia.module_mine.model.GiftBean
import com.lanterel.common_base.ext.chAllDisplayImage
import kotlinx.android.synthetic.main.activity_gift_item.view.*

class MineGiftAdapter : BaseQuickAdapter<GiftBean, BaseViewHolder>(R.layout.activity_gift_item) {

    // Stays null until setType is called; null reads as anything other than "in".
    private var type: String? = null

    override fun convert(helper: BaseViewHolder, item: GiftBean) {
        helper.itemView.im_gift.chAllDisplayImage(helper.itemView.im_gift.context,item.img)
        helper.itemView.tv_giftname.text = item.name
        // "in" labels the nickname as the sender (送礼人); any other type, including null, labels it
        // as the receiver (收礼人).
        helper.itemView.tv_gift_name.text = "${if (type == "in") "送礼人" else "收礼人"} ${item.nickname}"
        helper.itemView.tv_num.text = item.giftnum.toString()
        helper.itemView.tv_date.text = item.ctime
    }

    // Changing the type only affects rows bound afterwards; rows already on screen keep their
    // label until they are rebound.
    fun setType(type: String){
        this.type = type
    }
}
