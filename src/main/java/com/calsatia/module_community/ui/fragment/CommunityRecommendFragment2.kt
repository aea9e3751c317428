package com.calsatia.module_community.ui.fragment

import com.calsatia.module_community.R
import com.lanterel.common_base.base.BaseFragment

/**
 * 推荐（路由 /community/CommunityRecommendFragment2）：没有页面打开它
 */
class CommunityRecommendFragment2 : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_community_child

    override fun initView() {
    }

    override fun lazyLoad() {
    }
}
