/*
 * Binds each HomePageList item into an item_home_list row. Cover, room name, nickname, category
 * name and people count are copied straight in. item.category then picks one of five background
 * drawables and one color, and that color is used for both the title text and the category label.
 * Any value outside 1 to 5 falls back to the same drawable and color as category 3.
 */
package com.calsatia.module_home.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_home.R
import com.calsatia.module_home.model.HomePageList
import com.lanterel.common_base.ext.chAllRoundImage
import kotlinx.android.synthetic.main.item_home_list.view.*

class HomeListAdapter : BaseQuickAdapter<HomePageList, BaseViewHolder>(R.layout.item_home_list) {

    override fun convert(helper: BaseViewHolder, item: HomePageList) {
        helper.itemView.apply {
            home_list_iv_image.chAllRoundImage(mContext, item.cover, R.mipmap.icon_head_def)
            home_list_tv_title.text = item.room_name
            home_list_tv_id.text = item.nickname
            // Selected only when sex is 1, and every other value clears it; it is set on each bind
            // because recycled rows keep their previous state.
            home_list_tv_id.isSelected = item.sex == 1
            home_list_tv_type.text = item.category_name
            // Appends 人 to the count, so 12 becomes 12人.
            home_page_tv_num.text = "${item.room_people}人"
            //分类背景
            when(item.category){
                1-> home_list_ll_bg.setBackgroundResource(R.drawable.shape_home_list_btn_party)
                2-> home_list_ll_bg.setBackgroundResource(R.drawable.shape_home_list_btn_pw)
                3-> home_list_ll_bg.setBackgroundResource(R.drawable.shape_home_list_btn_entertainment)
                4-> home_list_ll_bg.setBackgroundResource(R.drawable.shape_home_list_btn_radio)
                5-> home_list_ll_bg.setBackgroundResource(R.drawable.shape_home_list_btn_kh)
                else-> home_list_ll_bg.setBackgroundResource(R.drawable.shape_home_list_btn_entertainment)
            }
            //分类标题颜色
            home_list_tv_title.setTextColor(Color.parseColor(when(item.category){
                1-> "#5763B8"
                2-> "#FF9AFF"
                3-> "#FF4658"
                4-> "#FFA200"
                5-> "#13C1BB"
                else-> "#FF4658"
            }))
            //分类颜色
            (home_list_tv_type.background.mutate() as GradientDrawable).setColor(Color.parseColor(when(item.category){
                1-> "#5763B8"
                2-> "#FF9AFF"
                3-> "#FF4658"
                4-> "#FFA200"
                5-> "#13C1BB"
                else-> "#FF4658"
            }))
        }
    }
}
