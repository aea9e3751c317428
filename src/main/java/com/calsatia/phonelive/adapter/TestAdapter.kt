package com.calsatia.phonelive.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import kotlinx.android.synthetic.main.item_test.view.*

/**
 * 支付测试页的条目列表
 */
class TestAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_test) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.itemView.item_test_tv.text = item
    }
}
