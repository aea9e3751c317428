package com.calsatia.phonelive.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import kotlinx.android.synthetic.main.item_guess_song.view.*

/**
 * 猜歌选项：点击选项即提交答案
 */
class GuessAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_guess_song) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.itemView.guess_item_tv_option.text = item
        helper.addOnClickListener(R.id.guess_item_tv_option)
    }
}
