/*
 * Shows each recharge option with its value, its price marked with a ¥ sign, and a highlight taken
 * from the item's isSelectors flag. A caller who changes that flag must refresh the row to update
 * the highlight.
 */
package com.calsatia.module_mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_mine.R
import com.calsatia.module_mine.model.ItemBean
import kotlinx.android.synthetic.main.activity_wallet_recharge_item.view.*

/**
 * description：充值item
 */
class RechargeItemAdapter : BaseQuickAdapter<ItemBean, BaseViewHolder>(R.layout.activity_wallet_recharge_item) {
    override fun convert(helper: BaseViewHolder, item: ItemBean) {
        helper.itemView.apply {
            tv_zsnum.text = item.value.toString()
            // For example, money 6 is shown as "¥6".
            tv_zspay.text = "￥" + item.money
            re_zs.isSelected = item.isSelectors
        }
    }
}
