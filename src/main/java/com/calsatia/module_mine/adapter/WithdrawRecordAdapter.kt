/*
 * Fills each withdrawal record row with the item's status, ctime and money strings exactly as they
 * arrive, with no formatting or conversion.
 */
package com.calsatia.module_mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_mine.R
import com.calsatia.module_mine.model.WithdrawBean
import kotlinx.android.synthetic.main.activity_wallet_hz_withdraw_item.view.*

/**
 * description：提现记录
 */
class WithdrawRecordAdapter :
    BaseQuickAdapter<WithdrawBean, BaseViewHolder>(R.layout.activity_wallet_hz_withdraw_item) {
    override fun convert(helper: BaseViewHolder, item: WithdrawBean) {
        helper.itemView.apply {
            tv_name.text = item.status
            tv_date.text = item.ctime
            tv_money.text = item.money
        }
    }
}
