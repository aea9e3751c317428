/*
 * Grid adapter for GameDatInfoBean items: it loads the image from headimgurl.b and shows the
 * numeric id as the tag text.
 */
package com.calsatia.phonelive.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.lanterel.common_base.ext.chAllDisplayImage
import com.lanterel.common_base.model.GameDatInfoBean
import kotlinx.android.synthetic.main.item_game_hero.view.*

class GameHeroAdapter : BaseQuickAdapter<GameDatInfoBean, BaseViewHolder>(R.layout.item_game_hero) {

    override fun convert(helper: BaseViewHolder, item: GameDatInfoBean) {
        with(helper.itemView) {
            // Only the b member of headimgurl is used as the image source.
            game_item_hero_image.chAllDisplayImage(mContext, item.headimgurl.b)
             // id is converted to a string for display.
             game_item_hero_tag.text = item.id.toString()
        }
    }
}
