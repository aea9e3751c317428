/*
 * Builds a three-tab message screen in which a tab bar (msg_tab) and a ViewPager (msg_vp) switch
 * among child fragments fetched by route path. Titles, icons and fragments are parallel lists, so
 * position i in each one describes the same tab. initView fills the fragment list first and then
 * builds the tabs and the adapter. Each widget's selection listener moves the other widget, which
 * keeps the two in sync whether the user taps or swipes.
 */
package com.calsatia.module_community.ui.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.calsatia.module_community.R
import com.calsatia.module_community.vm.CommunityViewModel
import com.lanterel.common_base.base.BaseVMFragment
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.BaseFragmentAdapter
import com.lanterel.common_base.utils.TabEntity
import kotlinx.android.synthetic.main.fragment_community_message_manage.*

class CommunityMessageMyFragment : BaseVMFragment<CommunityViewModel>() {

    // Filled in the same order as mTitles, so index 0 is the activity page, 1 the like page and 2
    // the comment page.
    private var mFragments: MutableList<Fragment> = ArrayList()
    private val mTitles = arrayOf("活动", "点赞", "评论")
    private var mListTitles: ArrayList<String> = ArrayList()
    private val mEnterTabs = ArrayList<CustomTabEntity>()
    // Both icon arrays need at least as many entries as mTitles, because initTab indexes them by
    // each title's position.
    private val mIconSelected = intArrayOf(
        R.mipmap.icon_event,
        R.mipmap.icon_zan, R.mipmap.icon_comment
    )
    private val mIconUnSelected = intArrayOf(
        R.mipmap.icon_event2, R.mipmap.icon_zan2,
        R.mipmap.icon_comment2
    )

    override fun providerVMClass(): Class<CommunityViewModel> =
        CommunityViewModel::class.java

    override fun getLayoutResId(): Int =
        R.layout.fragment_community_message_manage

    override fun lazyLoad() {
        ARouter.getInstance().inject(this)
    }

    override fun initView() {
        // The fragment list has to be populated before initTab, since initTab passes it to the
        // pager adapter.
        initFragments()
        initTab()
    }

    private fun initFragments() {
        mFragments.add(RouterJump.goFragment("/community/CommunityMessageactiveFragment"))
        mFragments.add(RouterJump.goFragment("/community/CommunityMessageZanFragment"))
        mFragments.add(RouterJump.goFragment("/community/CommunityMessageEditFragment"))
    }

    private fun initTab() {
        // For each title, builds a tab entry with the selected and unselected icons at the same
        // index, and also collects the plain title for the adapter.
        mTitles.forEachIndexed { index, it ->
            mEnterTabs.add(TabEntity(it, mIconSelected[index], mIconUnSelected[index]))
            mListTitles.add(it)
        }
        msg_tab.setTabData(mEnterTabs)
        msg_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {//tab选中事件
                msg_vp.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }

        })
        msg_vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                msg_tab.currentTab = position
            }


            override fun onPageScrolled(
                position: Int,
                positionOffset: Float, positionOffsetPixels: Int
            ) { //viewpager页面滑动监听
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        msg_vp.adapter = BaseFragmentAdapter(
            childFragmentManager, mFragments,
            mListTitles
        )
        // With three pages, a limit of 3 keeps every page alive rather than recreating one when
        // the user jumps two tabs away.
        msg_vp.offscreenPageLimit = 3
        msg_vp.currentItem = 0
    }


}
