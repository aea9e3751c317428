/*
 * Binds each ranking row with an avatar, nickname, total and rank number, and opens the user's
 * personal center when the avatar is tapped. The rank number is not stored in the item; it is
 * worked out from the row's layout position.
 */
package com.calsatia.phonelive.adapter

import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.calsatia.RankInfoBean
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.route.RouterJump
import kotlinx.android.synthetic.main.item_room_rank_layout.view.*

/**
 * 直播间 排行的适配器
 */
class RoomRankAdapter : BaseQuickAdapter<RankInfoBean, BaseViewHolder>(R.layout.item_room_rank_layout){

    override fun convert(helper: BaseViewHolder, item: RankInfoBean) {

        // Rank numbers start at 4, so the first row (after the header) shows "4" and the next
        // shows "5".
        helper.itemView.item_rank_image.chAllRoundImage(mContext,item.headimgurl) //头像

        helper.itemView.item_rank_name.text = item.nickname //名字

        helper.itemView.item_rank_zs.text = item.total.toString() //收入

        // Subtracting headerLayoutCount makes the first data row show 4 whatever the number of
        // headers: with one header, layoutPosition 1 gives 4 + 1 - 1 = 4.
        helper.itemView.item_rank_num.text = (4+helper.layoutPosition-headerLayoutCount).toString() //名次

        //调整线条的选中状态
        helper.itemView.item_rank_line_start.isSelected = (helper.layoutPosition % 2) == 0 //偶数
        helper.itemView.item_rank_line_end.isSelected = (helper.layoutPosition % 2) == 0   //偶数

        helper.itemView.item_rank_image.setOnClickListener {
            //跳转到个人中心
            RouterJump.goJump("/mine/PersonalCenterActivity", Bundle().apply {
                // The uid is passed as a string under the key muid.
                putString("muid",item.uid.toString()) //用户的id
            })
        }
    }

}
