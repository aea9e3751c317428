/*
 * Builds the community home screen: three child pages are fetched by route path and placed in a
 * pager with a tab strip, and two header icons open other screens by route. Pages and tab titles
 * are matched by index, so both lists must keep the same order.
 */
package com.calsatia.module_community.ui.fragment

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.calsatia.module_community.R
import com.lanterel.common_base.base.BaseFragment
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.BaseFragmentAdapter
import kotlinx.android.synthetic.main.fragment_community.*

class CommunityFragment : BaseFragment() {
    private var mFragments: MutableList<Fragment> = ArrayList()
    // Tab titles; entry i labels mFragments[i], so a new page needs a new title at the same
    // position.
    private val mTitleList: Array<String> = arrayOf(
        "最新",
        "推荐",
        "关注"
    )

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time this page becomes visible, the toolbar is re-applied as the title bar of
        // mImmersionBar; nothing happens while mImmersionBar is still null.
        if (isVisibleToUser && mImmersionBar != null) {
            mImmersionBar!!.titleBar(view!!.findViewById<Toolbar>(R.id.community_toolbar)).init()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_community
    }

    override fun initView() {
        mFragments.add(RouterJump.goFragment("/community/CommunityNewestFragment") as Fragment)
        mFragments.add(RouterJump.goFragment("/community/CommunityRecommendFragment") as Fragment)
        mFragments.add(RouterJump.goFragment("/community/CommunityAttentionFragment") as Fragment)
        // The adapter receives pages and titles together, so the order of the add calls above sets
        // the tab order.
        community_vp.adapter =
            BaseFragmentAdapter(childFragmentManager, mFragments, mTitleList.toList() as ArrayList<String>)
        community_tab_layout.setViewPager(community_vp)
        community_vp.currentItem = 0

        img_fasong.setOnClickListener {
            RouterJump.goJump("/community/CommunitySendActivity")
        }
        img_msg.setOnClickListener {
            RouterJump.goJump("/community/CommunityMessageManageActivity")
        }
    }

    override fun lazyLoad() {
    }
}
