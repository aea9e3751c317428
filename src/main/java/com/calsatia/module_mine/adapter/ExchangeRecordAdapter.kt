/*
 * Fills each exchange record row by copying the record's title, time and amount straight into
 * three text views.
 */
package com.calsatia.module_mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_mine.R
import com.calsatia.module_mine.model.ExchangeBean
import kotlinx.android.synthetic.main.activity_wallet_hz_exchange_item.view.*

/**
 * 兑换记录适配器
 * @Package com.calsatia.module_mine.adapter
 */
class ExchangeRecordAdapter : BaseQuickAdapter<ExchangeBean, BaseViewHolder>(R.layout.activity_wallet_hz_exchange_item) {

    override fun convert(helper: BaseViewHolder, item: ExchangeBean) {
        helper.itemView.tv_name.text = item.title
        // ctime and money are displayed exactly as received, so any date or currency formatting
        // has to be present in ExchangeBean already.
        helper.itemView.tv_date.text =  item.ctime
        helper.itemView.tv_money.text =  item.money

    }
}
