/*
 * Shows a wallet screen with two swipeable tabs, each backed by a fragment looked up through a
 * route path. initLayout builds the fragment list, gives it and the title array to one adapter on
 * the pager, then binds the tab strip to that pager and opens the first page. The adapter pairs
 * titles with fragments by index, so both lists must stay in the same order and length.
 */
package com.calsatia.module_mine.ui.activity

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.flyco.tablayout.SlidingTabLayout
import com.calsatia.module_mine.R
import com.lanterel.common_base.base.BaseActivity
import com.lanterel.common_base.ext.title
import com.lanterel.common_base.ext.toolbar
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.BaseFragmentAdapter
import com.lanterel.common_base.view.NoViewPager

class WalletActivity : BaseActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_wallet
    }

    override fun initBar() {
        mImmersionBar?.titleBar(toolbar())!!
            .keyboardEnable(true)
            .init()
        title().text = "我的钱包"
    }

    override fun initView() {
        initLayout()
    }

    override fun initData() {
    }

    /**
     * 用于装Fragment
     */
    private val mFragments = ArrayList<Fragment>()
    /**
     * Index 0 labels the first fragment added in initLayout and index 1 the second; adding a tab
     * means extending both lists.
     */
    private val mListTitle = arrayOf("钻石", "黑钻")
    private fun initLayout() {
        mFragments.add(RouterJump.goFragment("/mine/WalletDiamondFragment"))
        // The second fragment gets the string argument "typehz" = "hz"; the first gets no
        // arguments.
        mFragments.add(RouterJump.goFragment("/mine/WalletBlackDiamondsFragment", Bundle().apply {
            putString("typehz","hz")
        }))

        /**
         * View to Fragment
         */
        val mDataChat = findViewById<NoViewPager>(R.id.wallet_vp)
        mDataChat.setScrollEnabled(true)
        mDataChat.adapter = BaseFragmentAdapter(
            supportFragmentManager,
            mFragments,
            mListTitle.toList() as ArrayList<String>
        )
        // The tab strip reads page count and titles from the pager's adapter, so this binding has
        // to come after the adapter is set above.
        findViewById<SlidingTabLayout>(R.id.wallet_tab_layout).setViewPager(findViewById<NoViewPager>(R.id.wallet_vp))
        findViewById<NoViewPager>(R.id.wallet_vp).setCurrentItem(0)
    }

    fun click(v: View) {
        when (v.id) {
            // Only the back button's id is handled; clicks from any other view do nothing.
            R.id.base_iv_back -> finish()
        }
    }
}
