/*
 * Fills an item_home_top_list cell from a HomePageList: the cover is loaded with a 10f corner
 * radius, and room name, nickname, category name and hot are copied into text views.
 */
package com.calsatia.module_home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_home.R
import com.calsatia.module_home.model.HomePageList
import com.lanterel.common_base.ext.chAllRoundCornerImage
import kotlinx.android.synthetic.main.item_home_top_list.view.*

class HomeListTopAdapter() : BaseQuickAdapter<HomePageList, BaseViewHolder>(R.layout.item_home_top_list) {

    override fun convert(helper: BaseViewHolder, item: HomePageList) {
        helper.itemView.apply {
            home_top_list_iv_image.chAllRoundCornerImage(mContext, item.cover, 10f)
            home_top_list_tv_room_name.text = item.room_name
            home_top_list_tv_nickname.text = item.nickname
            home_top_list_tv_type.text = item.category_name
            // hot is shown as its plain string form with no unit or grouping, so 1500 becomes
            // 1500.
            home_top_list_tv_hot.text = item.hot.toString()
        }
    }
}
