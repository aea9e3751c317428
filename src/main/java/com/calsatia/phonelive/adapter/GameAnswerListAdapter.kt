/*
 * List adapter for game answer log rows: it loads the avatar image and fills the rows with name
 * and sex, number, magic flag, attack and term. Each label is built by string concatenation
 * straight from GameAnswerBean fields.
 */
package com.calsatia.phonelive.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.calsatia.GameAnswerBean
import com.lanterel.common_base.ext.chAllDisplayImage
import kotlinx.android.synthetic.main.item_game_luck_log.view.*

class GameAnswerListAdapter : BaseQuickAdapter<GameAnswerBean, BaseViewHolder>(R.layout.item_game_luck_log) {

    override fun convert(helper: BaseViewHolder, item: GameAnswerBean) {
        with(helper.itemView) {
            item_game_log_image.chAllDisplayImage(mContext, item.headimgurl)
            // Plain concatenation, so a null field prints as "null", for example name "A" with a
            // null attr_sex gives "A：null".
            item_game_log_name.text = item.name + "：" + item.attr_sex
            item_game_log_type1.text = "编号：" + item.attr_num
            item_game_log_type2.text = "有无魔法：" + item.attr_magic
            item_game_log_type3.text = item.attr_attack
            // term is not a string, so it is converted with toString before display.
            item_game_log_type4.text = item.term.toString()

        }
    }
}
