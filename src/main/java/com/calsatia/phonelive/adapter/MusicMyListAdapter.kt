/*
 * Shows music rows like MusicListAdapter, but the button is always visible and uses a selector
 * drawable driven by each bean's isSelected.
 */
package com.calsatia.phonelive.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.calsatia.MusicInfoBean
import kotlinx.android.synthetic.main.item_room_music.view.*

class MusicMyListAdapter : BaseQuickAdapter<MusicInfoBean, BaseViewHolder>(R.layout.item_room_music) {
    override fun convert(helper: BaseViewHolder, item: MusicInfoBean) {
        helper.itemView.run {
            music_item_title.text = item.name
            music_item_content.text = "${item.singer}    ${item.music_size}"
            music_item_add.setImageResource(R.drawable.selector_room_music_add)
            // Visibility is set on every bind, so the button shows for each item whatever the
            // layout's default is.
            music_item_add.visibility = View.VISIBLE
            // isSelected picks the state of selector_room_music_add, so changing the bean and
            // rebinding the row switches the icon.
            music_item_add.isSelected = item.isSelected
        }
        helper.addOnClickListener(R.id.music_item_add)
    }
}
