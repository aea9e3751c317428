/*
 * Hosts the two lucky-gift pages in a pager and switches between them from a radio group. Both
 * pages are fragments obtained through the router at setup: index 0 with type "0" and index 1 with
 * type "1". The checked-change handler moves the pager, swaps the background images and asks the
 * chosen fragment to reload. Both the back icon and the hardware back key open the room screen
 * through Utils.goRoomActivity.
 */
package com.calsatia.phonelive.ui.activity.luck

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.Fragment

import com.calsatia.phonelive.R
import com.calsatia.phonelive.ui.fragment.LuckMFragment
import com.calsatia.phonelive.ui.fragment.LuckNineFragment
import com.lanterel.common_base.base.BaseActivity
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.BaseFragmentAdapter
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.view.NoViewPager

import kotlinx.android.synthetic.main.activity_room_luck.*

/**
 * 房间幸运礼物界面
 * 传递数据：0 = 九宫格，1 = M
 */
class LuckActivity : BaseActivity() {
    // Filled in initView; the casts in the radio listener rely on index 0 being LuckNineFragment
    // and index 1 being LuckMFragment.
    private var mFragments: MutableList<Fragment> = mutableListOf()
    override fun getLayoutResId(): Int = R.layout.activity_room_luck

    override fun initBar() {
        mImmersionBar!!.titleBar(luck_toolbar).init()
    }

    override fun initData() {

    }

    override fun initView() {
        // Added first so it becomes pager page 0, which matches the nine-grid radio button.
        mFragments.add(
            RouterJump
                .goFragment("/app/LuckNineFragment", Bundle().apply {
                    putString("type", "0")
                })
        )
        mFragments.add(
            RouterJump
                .goFragment("/app/LuckMFragment", Bundle().apply {
                    putString("type", "1")
                })
        )
        luck_vp.adapter = BaseFragmentAdapter(supportFragmentManager, mFragments)
        luck_vp.currentItem = 0
        // Each check both changes the page and calls loadData on that page's fragment, so
        // switching tabs refreshes its content.
        luck_rg_choose.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId){
                R.id.luck_rg_choose_nine -> {
                    luck_vp.currentItem = 0
                    luck_iv_m_bg.visibility = View.GONE
                    luck_iv_m_bg_top.visibility = View.GONE
                    luck_iv_diamonds_bg.visibility = View.VISIBLE
                    (mFragments[0] as LuckNineFragment).loadData()
                }
                R.id.luck_rg_choose_m -> {
                    luck_vp.currentItem = 1
                    luck_iv_m_bg.visibility = View.VISIBLE
                    luck_iv_m_bg_top.visibility = View.VISIBLE
                    luck_iv_diamonds_bg.visibility = View.GONE
                    (mFragments[1] as LuckMFragment).loadData()
                }
            }
        }
    }

    fun click(v: View) {
        when (v) {
            luck_iv_back -> Utils.goRoomActivity(this, luck_iv_back)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consuming only the down event and returning true keeps the default back handling from
        // finishing the activity; the room screen is opened instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            Utils.goRoomActivity(this, luck_iv_back)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
