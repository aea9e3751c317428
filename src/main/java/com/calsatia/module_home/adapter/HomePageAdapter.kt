/*
 * Binds a RoomListBean into an item_home_page row: room name, nickname, the name field as type,
 * people count with 人 appended, and the cover at a 5f corner radius.
 */
package com.calsatia.module_home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_home.R
import com.calsatia.module_home.model.RoomListBean
import com.lanterel.common_base.ext.chAllRoundCornerImage
import kotlinx.android.synthetic.main.item_home_page.view.*

class HomePageAdapter : BaseQuickAdapter<RoomListBean, BaseViewHolder>(R.layout.item_home_page) {

    override fun convert(helper: BaseViewHolder, item: RoomListBean) {
        helper.itemView.apply {
            home_page_tv_title.text = item.room_name
            home_page_tv_id.text = item.nickname
            home_page_tv_type.text = item.name
            home_page_tv_num.text = "${item.room_people}人"
            // Selected only when sex is 1, and set on every bind so reused rows do not keep an old
            // state.
            home_page_tv_id.isSelected = item.sex == 1
            home_page_iv_image.chAllRoundCornerImage(home_page_iv_image.context,item.room_cover,5f)
        }
    }
}
