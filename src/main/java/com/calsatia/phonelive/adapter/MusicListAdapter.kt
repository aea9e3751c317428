/*
 * Shows MusicInfoBean rows with a title, singer and size, and an add button that is hidden when
 * ismy equals 1.
 */
package com.calsatia.phonelive.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.calsatia.MusicInfoBean
import kotlinx.android.synthetic.main.item_room_music.view.*

class MusicListAdapter : BaseQuickAdapter<MusicInfoBean, BaseViewHolder>(R.layout.item_room_music) {
    override fun convert(helper: BaseViewHolder, item: MusicInfoBean) {
        helper.itemView.run {
            music_item_title.text = item.name
            // Singer and music_size share one text view, joined by four spaces.
            music_item_content.text = "${item.singer}    ${item.music_size}"
            music_item_add.setImageResource(R.mipmap.icon_room_music_add)
            // Any ismy other than 1 leaves the add button visible, and its taps go to the
            // child-click listener registered below.
            music_item_add.visibility = if (item.ismy == 1) View.GONE else View.VISIBLE
        }
        helper.addOnClickListener(R.id.music_item_add)
    }
}
