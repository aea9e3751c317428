/*
 * Lists fans with avatar, nickname, gender icon, display ID and a follow button, binding exactly
 * as MineCareAdapter does. The button's look follows is_follow, and taps on it go to the adapter's
 * child click listener.
 */
package com.calsatia.module_mine.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_mine.R
import com.calsatia.module_mine.model.FriendBean
import com.lanterel.common_base.ext.chAllRoundImage
import kotlinx.android.synthetic.main.activity_fan_item.view.*

/**
 * My粉丝 适配器
 * @Package com.calsatia.module_mine.adapter
 */
class MineFanAdapter : BaseQuickAdapter<FriendBean, BaseViewHolder>(R.layout.activity_fan_item){

    override fun convert(helper: BaseViewHolder, item: FriendBean) {
        helper.itemView.im_tx.chAllRoundImage(helper.itemView.im_tx.context, item.headimgurl)
        helper.itemView.tv_name.text = item.nickname
        helper.itemView.im_sex.setImageResource(if (item.sex == 1) R.mipmap.icon_gender_boy else R.mipmap.icon_gender_girl)
        // A non-empty bright_num is shown in place of id, so bright_num "888" displays "ID：888"
        // whatever the id is.
        helper.itemView.tv_userid.text = "ID："+if (item.bright_num.isEmpty()) item.id.toString()
            else item.bright_num
        // Any value other than 1 gives the unselected state, the "关注" label and the AFF8F99 text
        // colour.
        helper.itemView.tv_atention.isSelected = item.is_follow == 1
        helper.itemView.tv_atention.text = if (item.is_follow == 1) "已关注" else "关注"
        helper.itemView.tv_atention.setTextColor(ContextCompat.getColor(mContext,
            if (item.is_follow == 1) R.color.white else R.color.AFF8F99))
        // The follow action itself is not performed here; the adapter's child click listener must
        // handle taps on tv_atention.
        helper.addOnClickListener(R.id.tv_atention)
    }
}
