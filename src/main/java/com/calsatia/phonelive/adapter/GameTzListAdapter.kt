/*
 * Bet-history adapter for GameTzList rows: it shows term, chosen answer, stake and odds. The
 * result line and its colour depend on is_prize.
 */
package com.calsatia.phonelive.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.calsatia.GameTzList
import kotlinx.android.synthetic.main.item_game_tz_log.view.*

class GameTzListAdapter : BaseQuickAdapter<GameTzList, BaseViewHolder>(R.layout.item_game_tz_log) {
    override fun convert(helper: BaseViewHolder, item: GameTzList) {
        with(helper.itemView) {
            item_game_tz_term.text = "期号\n" + item.term
            item_game_tz_type.text = "属性：" + item.answer
            item_game_tz_money.text = "投入：" + item.value
            item_game_tz_proportion.text = "比例：" + item.odds
            // Only is_prize == 1 adds a "+" before odds_value, for example 50 becomes "盈亏：+50".
            // Other values print odds_value unchanged.
            item_game_tz_get.text = if (item.is_prize == 1) "盈亏：+" + item.odds_value else "盈亏：" + item.odds_value
            // Green for a win (is_prize 1), red for every other value.
            item_game_tz_get.setTextColor(Color.parseColor(if (item.is_prize == 1) "#00FF33" else "#FE3B4F"))
        }
    }
}
