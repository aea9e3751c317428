/*
 * Binds a RoomListBean into an item_home_other_page card. It shows the room cover, room name,
 * people count with 人 appended, the headimgurl avatar, and the name field as the type label.
 */
package com.calsatia.module_home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_home.R
import com.calsatia.module_home.model.RoomListBean
import com.lanterel.common_base.api.Api
import com.lanterel.common_base.ext.chAllDisplayImage
import com.lanterel.common_base.ext.chAllRoundImage
import kotlinx.android.synthetic.main.item_home_other_page.view.*

class HomeOtherPageAdapter : BaseQuickAdapter<RoomListBean, BaseViewHolder>(R.layout.item_home_other_page) {

    override fun convert(helper: BaseViewHolder, item: RoomListBean) {
        helper.itemView.apply {
            home_page_other_name.text = item.room_name
            home_page_other_num.text = "${item.room_people}人"
            home_page_other_image.chAllDisplayImage(home_page_other_image.context, item.room_cover)
            // Any headimgurl that contains http anywhere is used as is; otherwise Api.baseUrl is
            // prepended, so /img/a.png is loaded from Api.baseUrl followed by /img/a.png.
            home_page_other_head.chAllRoundImage(home_page_other_head.context, if (item.headimgurl.contains("http"))item.headimgurl else Api.baseUrl + item.headimgurl)
            home_page_other_type.text = item.name
        }
    }
}
