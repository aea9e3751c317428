/*
 * Shows two fragments, found by route path, in a swipeable pager with a tab strip above it, and
 * sets the toolbar title in initBar. Only the back icon is handled by click.
 */
package com.calsatia.module_community.ui.activity

import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.calsatia.module_community.R
import com.lanterel.common_base.base.BaseActivity
import com.lanterel.common_base.ext.title
import com.lanterel.common_base.ext.toolbar
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.BaseFragmentAdapter
import kotlinx.android.synthetic.main.activity_msg_manage_community.*

class CommunityMessageManageActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_msg_manage_community

    private var mFragments = mutableListOf<Fragment>()
    // Titles pair with mFragments by index, so the first title labels the fragment added first in
    // initLayout.
    private var mListTitles = arrayOf("我的消息", "互动")

    override fun initBar() {
        ARouter.getInstance().inject(this)
        mImmersionBar!!.titleBar(toolbar()).statusBarDarkFont(true).init()
        title().text = "消息管理"
    }

    // Finishes the activity for the back icon; any other view id falls through and does nothing.
    fun click(v: View) {
        when (v.id) {
            R.id.base_iv_back -> finish()
        }
    }

    override fun initView() {
        initLayout()
    }

    override fun initData() {
    }

    /**
     * 加载我的消息/互动
     */
    private fun initLayout() {
        // The order of these two adds sets the tab order and must match mListTitles.
        mFragments.add(RouterJump.goFragment("/community/CommunityMessageMyFragment"))
        mFragments.add(RouterJump.goFragment("/community/CommunityMessageInteractFragment"))
        msg_vp.setScrollEnabled(true)
        msg_vp.adapter =
            BaseFragmentAdapter(
                supportFragmentManager,
                mFragments,
                mListTitles.toList() as ArrayList<String>
            )
        // The tab strip is bound after the pager has its adapter, so it can read the pages and
        // titles from it; page 0 is then shown first.
        msg_tab_layout.setViewPager(msg_vp)
        msg_vp.currentItem = 0

    }

}
