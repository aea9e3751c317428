/*
 * Exchange-list adapter that draws each GameDhItem in one of two modes chosen by the type field.
 * type 1 shows the description and one icon. Any other value shows name plus price and a different
 * icon. Callers switch modes through setDhData, which sets the mode and swaps the data together.
 */
package com.calsatia.phonelive.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.calsatia.GameDhItem
import com.lanterel.common_base.ext.chAllDisplayImage
import kotlinx.android.synthetic.main.item_game_dh.view.*

class GameDhListAdapter : BaseQuickAdapter<GameDhItem, BaseViewHolder>(R.layout.item_game_dh) {
    // Read in convert; changing it directly does not rebind rows already on screen.
    var type = 1

    override fun convert(helper: BaseViewHolder, item: GameDhItem) {
        with(helper.itemView) {
            game_item_dh_image.chAllDisplayImage(mContext, item.img)
            // For example, a type other than 1 with name "X" and price 10 displays "X" on one line
            // and "10钻" below it.
            game_item_dh_desc.text = if (type == 1) item.desc else item.name + "\n" + item.price + "钻"
            game_item_dh_go.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext,
                    if (type == 1) R.mipmap.icon_game_dh_zs else R.mipmap.icon_game_dh_p1), null, null, null)
            // Registers the go button as a child click, so taps arrive through the adapter's
            // item-child click listener.
            helper.addOnClickListener(R.id.game_item_dh_go)
        }
    }

    // type is assigned before replaceData so the rows rebound by the replace already use the new
    // mode.
    fun setDhData(type: Int, list: List<GameDhItem>) {
        this.type = type
        replaceData(list)
    }
}
