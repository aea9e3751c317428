/*
 * Hosts three tab pages for one room: a luck page built with the room id, plus two more pages. A
 * tab strip and a ViewPager keep each other in step. The title bar's right button opens
 * GameDhActivity. Both the back icon and the hardware back key hand off to Utils.goRoomActivity
 * rather than simply finishing.
 */
package com.calsatia.phonelive.ui.activity.game

import android.content.Intent
import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.listener.OnTabSelectListener
import com.calsatia.phonelive.R
import com.lanterel.common_base.base.BaseActivity
import com.lanterel.common_base.utils.BaseFragmentAdapter
import com.lanterel.common_base.utils.Utils

import kotlinx.android.synthetic.main.activity_zyl_game.*

/**
 *  description : ジ☆王者狂想。
 */
class GameLolActivity : BaseActivity() {
    private lateinit var roomId: String
    private val mTitles = arrayOf("英雄狂想", "英雄资料", "答案记录")
    private val mTitlesList = java.util.ArrayList<String>()
    private val mFragments: MutableList<Fragment> = ArrayList()

    override fun getLayoutResId(): Int = R.layout.activity_zyl_game


    override fun initBar() {
        mImmersionBar!!.titleBar(base_toolbar).init()
        base_tv_title.text = "王者狂想"
        base_tv_right.text = "P豆兑换"
    }

    override fun initView() {

    }

    override fun initData() {
        initVp()
    }

    private fun initVp() {
        // roomId must be in the launching intent. Without it the !! throws and the activity fails
        // to start.
        roomId = intent.getStringExtra("roomId")!!
        mFragments.add(GameLuckFragment.newInstance(roomId))
        mFragments.add(GameDataFragment())
        mFragments.add(GameAnswerFragment())
        game_stl_page.setTabData(mTitles)
        // The tab listener and the page listener each set the other's position, so a tap moves the
        // pager and a swipe moves the tab.
        game_stl_page.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                game_vp_page.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
        game_vp_page.adapter = BaseFragmentAdapter(supportFragmentManager, mFragments, mTitlesList)
        game_vp_page.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                game_stl_page.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        game_vp_page.currentItem = 0
        // With three pages, this limit keeps every fragment alive instead of recreating it on
        // swipe.
        game_vp_page.offscreenPageLimit = 3
    }

    fun click(view: View) {
        when (view.id) {
            com.lanterel.common_res.R.id.base_iv_back -> {//返回
                Utils.goRoomActivity(this, base_iv_back)
            }
            com.lanterel.common_res.R.id.base_tv_right -> {//兑换
                startActivity(Intent(this, GameDhActivity::class.java))
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-down back event is taken over. Returning true stops the default back
        // handling from also closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            Utils.goRoomActivity(this, base_iv_back)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
