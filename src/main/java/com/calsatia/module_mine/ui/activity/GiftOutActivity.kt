/*
 * Shows gifts the user gave away as two swipeable tabs, each backed by a GiftChildFragment
 * obtained through RouterJump. It matches the received-gift screen apart from its title and an
 * "mindex" argument that starts with "out". initView builds the fragments, puts them with the
 * titles into a BaseFragmentAdapter on the pager, links the tab strip and opens the first tab.
 */
package com.calsatia.module_mine.ui.activity

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.calsatia.module_mine.R
import com.lanterel.common_base.base.BaseActivity
import com.lanterel.common_base.ext.title
import com.lanterel.common_base.ext.toolbar
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.BaseFragmentAdapter

import kotlinx.android.synthetic.main.activity_gift.*

import java.util.ArrayList

class GiftOutActivity:BaseActivity(){

    private var mListTitle = arrayOf("钻石礼物", "背包礼物")

    private var mFragments: ArrayList<Fragment> = ArrayList()

    override fun getLayoutResId(): Int = R.layout.activity_gift

    override fun initBar() {

        ARouter.getInstance().inject(this)
        mImmersionBar!!.titleBar(toolbar()).keyboardEnable(true).init()
        title().text="礼物赠送"
    }

    override fun initData() {

    }

    override fun initView() {

        initLayout()
    }

    private fun initLayout() {

        // Each title gets one fragment, so index 0 receives "out0" and index 1 "out1"; the prefix
        // is what sets these tabs apart from the received-gift ones.
        for (index in mListTitle.indices) {

            mFragments.add(
                RouterJump.goFragment(
                    "/mine/GiftChildFragment",
                    Bundle().apply { putString("mindex", "out$index") })
            )
        }

        gift_vp.setScrollEnabled(true)
        // Titles and fragments are matched by position, so both lists must keep the same order and
        // length.
        gift_vp.adapter = BaseFragmentAdapter(
            supportFragmentManager,
            mFragments,
            mListTitle.toList() as ArrayList<String>
        )
        // The tab strip is linked only after the adapter is set, so it follows the pages the pager
        // already holds.
        gift_tab_layout.setViewPager(gift_vp)

        gift_vp.currentItem = 0
    }

    fun click(v:View){

        when(v.id){

            R.id.base_iv_back -> finish()
        }
    }
}
