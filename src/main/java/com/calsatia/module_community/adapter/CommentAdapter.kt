/*
 * Fills each comment row with the commenter's avatar, an optional VIP frame, nickname, formatted
 * time, text and like state, and registers the like icon so taps on it reach the adapter's
 * child-click listener.
 */
package com.calsatia.module_community.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_community.R
import com.calsatia.module_community.model.CommunityComment
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.utils.Utils
import kotlinx.android.synthetic.main.activity_community_dynamic_detail_item.view.*

class CommentAdapter:BaseQuickAdapter<CommunityComment, BaseViewHolder>(R.layout.activity_community_dynamic_detail_item){
    override fun convert(helper: BaseViewHolder, item: CommunityComment?) {
        helper.itemView.apply {
            if (item != null) {
                community_iv_list_image.chAllRoundImage(community_iv_list_image.context,item.avatar)
                // vip_head must be non-null because of the !!; a non-empty value shows the frame,
                // and an empty one hides it with INVISIBLE so the avatar keeps its place.
                if (item.vip.vip_head?.length!! >0){
                    im_txk.visibility = View.VISIBLE
                    im_txk.chAllRoundImage(im_txk.context,item.vip.vip_head)
                } else {
                    im_txk.visibility = View.INVISIBLE
                }
                community_tv_list_name.text = item.nickname
                community_tv_list_time.text = Utils.chatTime2(item.ctime)
                tv_content.text = item.content
                // The like icon's selected state is set on every bind so a recycled row doesn't
                // keep the previous comment's state.
                im_detail_zan.isSelected = item.isSelects
            }
        }
        helper.addOnClickListener(R.id.im_detail_zan)
    }

}
