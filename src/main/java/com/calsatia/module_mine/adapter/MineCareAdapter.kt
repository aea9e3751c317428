/*
 * Lists the users being followed, with avatar, nickname, gender icon, display ID and a follow
 * button. The button's look is derived from is_follow on each bind. Taps on it are passed to the
 * adapter's child click listener rather than handled here.
 */
package com.calsatia.module_mine.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_mine.R
import com.calsatia.module_mine.model.FriendBean
import com.lanterel.common_base.ext.chAllRoundImage
import kotlinx.android.synthetic.main.activity_care_item.view.*

/**
 * My关注 适配器
 * @Package com.calsatia.module_mine.adapter
 */
class MineCareAdapter : BaseQuickAdapter<FriendBean, BaseViewHolder>(R.layout.activity_care_item){

    override fun convert(helper: BaseViewHolder, item: FriendBean) {
        helper.itemView.im_tx.chAllRoundImage(helper.itemView.im_tx.context, item.headimgurl)
        helper.itemView.tv_name.text = item.nickname
        helper.itemView.im_sex.setImageResource(if (item.sex == 1) R.mipmap.icon_gender_boy else R.mipmap.icon_gender_girl)
        // Falls back to the numeric id when bright_num is empty, so bright_num "" with id 1024
        // shows "ID：1024".
        helper.itemView.tv_userid.text = "ID："+if (item.bright_num.isEmpty()) item.id.toString()
            else item.bright_num
        // Only is_follow == 1 counts as followed; that single test sets the selected state, the
        // label and the text colour together, so they stay in step.
        helper.itemView.tv_atention.isSelected = item.is_follow == 1
        helper.itemView.tv_atention.text = if (item.is_follow == 1) "已关注" else "关注"
        helper.itemView.tv_atention.setTextColor(ContextCompat.getColor(mContext,
            if (item.is_follow == 1) R.color.white else R.color.AFF8F99))
        // Registers tv_atention so that a child click listener set on this adapter receives taps
        // on the follow button.
        helper.addOnClickListener(R.id.tv_atention)
    }
}
