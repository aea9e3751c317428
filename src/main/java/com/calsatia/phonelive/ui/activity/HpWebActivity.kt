package com.calsatia.phonelive.ui.activity

import android.view.View
import android.widget.LinearLayout
import com.calsatia.phonelive.R
import com.just.agentweb.AgentWeb
import com.lanterel.common_base.base.BaseActivity
import com.lanterel.common_base.ext.title
import kotlinx.android.synthetic.main.activity_hp_web.*

/**
 * 网页：标题titles，地址url
 */
class HpWebActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_hp_web

    override fun initBar() {
        mImmersionBar!!.init()
    }

    override fun initData() {}

    override fun initView() {
        title().text = intent.getStringExtra("titles") ?: ""
        AgentWeb.with(this)
            .setAgentWebParent(web_ll, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .createAgentWeb()
            .ready()
            .go(intent.getStringExtra("url"))
    }

    fun click(v: View) {
        if (v.id == R.id.base_iv_back) finish()
    }
}
