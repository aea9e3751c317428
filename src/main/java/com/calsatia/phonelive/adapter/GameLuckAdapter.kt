/*
 * Adapter whose items are drawable resource ids held as Any; each row sets that resource on its
 * image view.
 */
package com.calsatia.phonelive.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import kotlinx.android.synthetic.main.item_game_luck_do.view.*

class GameLuckAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_game_luck_do) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        // Items must be Numbers, because any other type throws ClassCastException here. The value
        // is narrowed to Int before the typed overload is called.
        convert(helper, (item as Number).toInt())
    }

    protected fun convert(helper: BaseViewHolder, item: Int) {
        with(helper.itemView) {
            // The int is used directly as a resource id, so it must name a real drawable.
            game_item_luck_image.setImageResource(item)
        }
    }

}
