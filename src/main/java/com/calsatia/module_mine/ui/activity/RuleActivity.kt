/*
 * Shows the platform agreement page, with only a title and a back button; it loads no data.
 */
package com.calsatia.module_mine.ui.activity

import android.view.View
import com.calsatia.module_mine.R
import com.lanterel.common_base.base.BaseActivity
import com.lanterel.common_base.ext.title
import com.lanterel.common_base.ext.toolbar

class RuleActivity: BaseActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_rule

    override fun initBar() {
        mImmersionBar!!.titleBar(toolbar()).keyboardEnable(true).init()
        title().text = "平台协议"
    }

    override fun initData() {
    }

    override fun initView() {
    }

    fun click(v: View){
        when(v.id){
            // Back is the only click handled.
            R.id.base_iv_back -> finish()
        }
    }
}
