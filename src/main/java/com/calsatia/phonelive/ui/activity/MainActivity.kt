package com.calsatia.phonelive.ui.activity

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.calsatia.phonelive.R
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lanterel.common_base.base.BaseActivity
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.ext.eventPostData
import com.lanterel.common_base.utils.BaseFragmentAdapter
import com.lanterel.common_base.utils.EventCenter
import com.lanterel.common_base.utils.SpUtils
import com.lanterel.common_base.utils.TabEntity
import com.lanterel.common_base.utils.room.RoomHelp
import com.lanterel.common_base.utils.ry.RyAbout
import com.lanterel.common_base.view.floatingview.FloatingView
import kotlinx.android.synthetic.main.activity_main.*

/**
 * 主页：首页、社区、消息、我的四个tab
 */
class MainActivity : BaseActivity() {

    //tab标题和页面路由，只显示已注册路由的页面
    private val tabs = listOf(
        "首页" to "/home/HomeFragment",
        "社区" to "/community/CommunityFragment",
        "消息" to "/message/MessageFragment",
        "我的" to "/mine/MineFragment2"
    )

    override fun getLayoutResId(): Int = R.layout.activity_main

    override fun initBar() {
        mImmersionBar!!.init()
    }

    override fun initData() {
        //登录后连接融云
        RyAbout.content(SpUtils.getInstance().getString("ry_token"))
    }

    override fun initView() {
        val fragments = ArrayList<Fragment>()
        val tabEntities = ArrayList<CustomTabEntity>()
        for ((title, path) in tabs) {
            val fragment = ARouter.getInstance().build(path).greenChannel().navigation() as? Fragment ?: continue
            fragments.add(fragment)
            tabEntities.add(TabEntity(title, 0, 0))
        }
        main_vp.offscreenPageLimit = fragments.size
        main_vp.adapter = BaseFragmentAdapter(supportFragmentManager, fragments)
        //CommonTabLayout不接受空的tab列表（没有注册任何tab页面时）
        if (tabEntities.isNotEmpty()) main_tab.setTabData(tabEntities)
        main_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                main_vp.currentItem = position
            }

            override fun onTabReselect(position: Int) {}
        })
        //注册后进入欢迎房间：首页收到17后进房
        val welcomeRoom = intent.getStringExtra("welcome_room")
        if (!welcomeRoom.isNullOrEmpty()) {
            main_vp.post { eventPostData(17, welcomeRoom) }
        }
    }

    override fun isBindEventBusHere(): Boolean = true

    override fun onEventComing(eventCenter: EventCenter<Any>) {
        super.onEventComing(eventCenter)
        when (eventCenter.eventCode) {
            //房间缩小：悬浮窗显示房间封面，点击回到房间（退出房间时nowRoomId已清零）
            6 -> if (RoomHelp.nowRoomId != 0) showRoomWindow(eventCenter.data as String)
            //房间关闭
            19 -> FloatingView.get().remove()
        }
    }

    private fun showRoomWindow(cover: String) {
        val content = findViewById<FrameLayout>(android.R.id.content)
        val view = layoutInflater.inflate(R.layout.view_room_floating, content, false) as ImageView
        view.chAllRoundImage(this, cover)
        view.setOnClickListener { RoomHelp.goNowRoom(this) }
        FloatingView.get().add(view).attach(this)
    }
}
