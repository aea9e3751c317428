/*
 * Entry screen for the song guessing game. The back button and the hardware back key both leave
 * through Utils.goRoomActivity. The start button opens GuessSongActivity by its route path only
 * when EmulatorDetectUtil does not report an emulator; otherwise it shows a toast.
 */
package com.calsatia.phonelive.ui.activity.guess

import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.calsatia.phonelive.R
import com.snail.antifake.jni.EmulatorDetectUtil
import com.lanterel.common_base.base.BaseActivity
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.Utils

class GuessPageActivity  : BaseActivity(){
    override fun getLayoutResId(): Int = R.layout.activity_room_guess_page

    override fun initData() {}

    override fun initView() {}

    override fun initBar() {
        mImmersionBar!!.titleBar(findViewById<Toolbar>(R.id.guess_toolbar))
            .init()
    }

    fun click(v: View){
        if (v == findViewById<ImageView>(R.id.guess_iv_back)){
            Utils.goRoomActivity(this, findViewById<ImageView>(R.id.guess_iv_back))
        }else if (v == findViewById<ImageView>(R.id.guess_iv_page_start)){
            if (!EmulatorDetectUtil.isEmulator(this)) RouterJump.goJump("/app/GuessSongActivity") else toast("请使用手机参与猜歌游戏")
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the back press, so the default finish does not run and leaving
        // goes through goRoomActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            Utils.goRoomActivity(this, findViewById<ImageView>(R.id.guess_iv_back))
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
