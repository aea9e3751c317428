package com.calsatia.phonelive.ui.activity

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.calsatia.phonelive.R
import com.lanterel.common_base.base.BaseActivity
import com.lanterel.common_base.ext.title
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.BaseFragmentAdapter

import kotlinx.android.synthetic.main.activity_music_lib.*

/**
 * 音乐库：音乐库、我的音乐两个页面
 * 传递数据：musicId 正在播放的音乐id（我的音乐里高亮）
 */
class MusicLibActivity : BaseActivity() {

    private var musicId: String? = null

    private val mTitles = arrayOf("音乐库", "我的音乐")
    private val mFragments: MutableList<Fragment> = mutableListOf()

    override fun getLayoutResId(): Int = R.layout.activity_music_lib

    override fun initBar() {
        mImmersionBar!!.titleBar(findViewById<View>(R.id.base_toolbar)).init()
    }

    override fun initData() {
        musicId = intent.getStringExtra("musicId")
    }

    override fun initView() {
        title().text = "音乐"
        mFragments.add(RouterJump.goFragment("/app/MusicListFragment"))
        mFragments.add(RouterJump.goFragment("/app/MusicMyListFragment", Bundle().apply {
            putString("musicId", musicId ?: "")
        }))
        music_lib_vp.adapter = BaseFragmentAdapter(supportFragmentManager, mFragments)
        music_lib_vp.offscreenPageLimit = mFragments.size
        music_lib_stl.setViewPager(music_lib_vp, mTitles)
    }

    fun click(v: View) {
        if (v.id == R.id.base_iv_back) finish()
    }
}
