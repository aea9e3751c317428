/*
 * Shows two fragment tabs, obtained from the router paths "/mine/MineCareFragment" and
 * "/mine/MineFanFragment", in a ViewPager linked to a tab layout. currentItemId selects the
 * opening tab. It is injected by ARouter in initBar, so initBar has to run before initView parses
 * it.
 */
package com.calsatia.module_mine.ui.activity

import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.calsatia.module_mine.R
import com.lanterel.common_base.base.BaseActivity
import com.lanterel.common_base.ext.title
import com.lanterel.common_base.ext.toolbar
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.BaseFragmentAdapter
import kotlinx.android.synthetic.main.activity_fan_care_favorite.*

/**
 * 关注粉丝页面
 */
class MineFanCareActivity : BaseActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_fan_care_favorite
    // JvmField exposes a plain field, so the ARouter injector can assign the intent extra to it
    // directly.
    @JvmField
    var currentItemId : String? = null


    private val mFragments = mutableListOf<Fragment>()
    private val mListTitle: Array<String> = arrayOf("关注", "粉丝")
    override fun initBar() {
        ARouter.getInstance().inject(this)
        mImmersionBar!!.titleBar (toolbar(this)).keyboardEnable(true).init ()
        title(this).text = "嗨皮语音"

    }

    override fun initData() {

    }

    override fun initView() {
        initLayout()
    }

    private fun initLayout() {
        mFragments.add(RouterJump.goFragment("/mine/MineCareFragment"))
        mFragments.add(RouterJump.goFragment("/mine/MineFanFragment"))
        dynamic_vp.setScrollEnabled(true)
        // The titles are listed in the same order as the fragments, so index 0 is the follow tab
        // and index 1 is the fans tab.
        dynamic_vp.adapter = BaseFragmentAdapter(supportFragmentManager, mFragments, mListTitle.toList() as ArrayList<String>)
        dynamic_tab_layout.setViewPager(dynamic_vp)
        // parseInt throws if the extra is missing or not a number; "0" opens the first tab and "1"
        // the second.
        dynamic_vp.currentItem = Integer.parseInt(currentItemId!!)
    }

    fun click(v: View) {
        when (v.id) {
            R.id.base_iv_back -> finish()
        }
    }
}
