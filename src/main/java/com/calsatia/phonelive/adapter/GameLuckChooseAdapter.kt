/*
 * Betting-choice adapter: each Attr row shows its description and two answer buttons, each
 * labelled with the answer name and odds in brackets. Both buttons are registered as child clicks
 * so the handler can tell which answer was tapped.
 */
package com.calsatia.phonelive.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.calsatia.Attr
import kotlinx.android.synthetic.main.item_game_luck.view.*

class GameLuckChooseAdapter : BaseQuickAdapter<Attr, BaseViewHolder>(R.layout.item_game_luck) {
    override fun convert(helper: BaseViewHolder, item: Attr) {
        with(helper.itemView) {
            game_item_tv_title.text = item.attr_desc
            // With fewer than two answers the choice labels are not set, so a recycled row keeps
            // the previous item's text.
            if(item.answer.size>=2) {
                game_item_tv_choose1.text = item.answer[0].name + "（" + item.answer[0].odds + "）"
                game_item_tv_choose2.text = item.answer[1].name + "（" + item.answer[1].odds + "）"
            }
        }
        // Registered even when the labels were skipped, so a click handler may receive taps on
        // stale buttons.
        helper.addOnClickListener(R.id.game_item_tv_choose1, R.id.game_item_tv_choose2)
    }
}
