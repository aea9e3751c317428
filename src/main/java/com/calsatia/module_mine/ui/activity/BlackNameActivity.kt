/*
 * Shows the blacklist screen. BaseActivity supplies the layout hook, toolbar setup and lifecycle,
 * and this activity only sets the title and closes on back.
 */
package com.calsatia.module_mine.ui.activity

import android.view.View

import com.calsatia.module_mine.R
import com.lanterel.common_base.base.BaseActivity
import com.lanterel.common_base.ext.title
import com.lanterel.common_base.ext.toolbar

class BlackNameActivity :BaseActivity(){

    override fun getLayoutResId(): Int {
        return R.layout.activity_black_name
    }

    override fun initBar() {
        mImmersionBar!!.titleBar(toolbar(this)).keyboardEnable(true).init()
        title(this).text = "黑名单"
    }

    override fun initView() {

    }

    override fun initData() {

    }

    /**
     * Ids other than base_iv_back fall through the when and do nothing.
     */
    fun click(v: View){
        when (v.id) {
            R.id.base_iv_back -> finish()
        }
    }
}
