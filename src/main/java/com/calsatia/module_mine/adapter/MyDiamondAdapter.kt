/*
 * Lists diamond records with the user's rounded avatar, nickname, display ID, amount and time.
 */
package com.calsatia.module_mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_mine.R
import com.calsatia.module_mine.model.DiamondBean
import com.lanterel.common_base.ext.chAllRoundImage
import kotlinx.android.synthetic.main.activity_wallet_zs_item.view.*

/**
 * My钻石 适配器
 * @Package com.calsatia.module_mine.adapter
 */
class MyDiamondAdapter : BaseQuickAdapter<DiamondBean, BaseViewHolder>(R.layout.activity_wallet_zs_item){

    override fun convert(helper: BaseViewHolder, item: DiamondBean) {
        helper.itemView.im_tx.chAllRoundImage(helper.itemView.im_tx.context, item.headimgurl)
        helper.itemView.tv_name.text = item.nickname
        // An empty bright_num falls back to uid, so uid 55 shows "ID：55".
        helper.itemView.tv_userid.text = "ID："+if (item.bright_num.isEmpty()) item.uid.toString()
        else item.bright_num
        // value and ctime are displayed as received, without formatting.
        helper.itemView.tv_money.text = item.value
        helper.itemView.tv_time.text = item.ctime

    }
}
