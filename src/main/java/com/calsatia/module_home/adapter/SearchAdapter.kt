/*
 * Renders each SearchUser as an item_search_list row with avatar, nickname, a display ID and a
 * follow toggle. The toggle's selection, text and color all follow is_follow, and taps on the
 * toggle are registered for child-click callbacks.
 */
package com.calsatia.module_home.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_home.R
import com.calsatia.module_home.model.SearchUser
import com.lanterel.common_base.ext.chAllRoundImage
import kotlinx.android.synthetic.main.item_search_list.view.*

class SearchAdapter : BaseQuickAdapter<SearchUser, BaseViewHolder>(R.layout.item_search_list) {

    override fun convert(helper: BaseViewHolder, item: SearchUser) {
        helper.itemView.apply {
            search_list_iv_image.chAllRoundImage(mContext, item.headimgurl)
            search_list_tv_title.text = item.nickname
            // An empty bright_num falls back to id, so bright_num "" with id 1024 shows ID:1024.
            search_list_tv_id.text = "ID:${if (item.bright_num.isEmpty()) item.id else item.bright_num}"
            search_list_tv_id.isSelected = item.sex == 1
            search_list_tv_follow.apply {
                isSelected = item.is_follow == 1
                // Only is_follow 1 counts as followed (已关注); 0 or any other value shows 关注 in the
                // AFF8F99 color.
                text = if (item.is_follow == 1) "已关注" else "关注"
                setTextColor(ContextCompat.getColor(mContext, if (item.is_follow == 1) R.color.white else R.color.AFF8F99))
            }
        }
        // Taps on the follow view reach the adapter's item-child click listener, not the row
        // click. The label only changes when this row is bound again.
        helper.addOnClickListener(R.id.search_list_tv_follow)
    }
}
