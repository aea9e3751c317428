/*
 * Shows a positioned popup of room actions and passes most taps to the caller. setData stores a
 * role and reruns initView, which sets row visibility and rebinds every click handler. The music,
 * clear, small, close and admin taps hand the tapped view to the OnRoomXPopListener and then
 * dismiss. The settings row opens a route instead. The gift row toggles the shared "isOpenTx"
 * preference and keeps the popup open.
 */
package com.calsatia.phonelive.ui.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.calsatia.phonelive.R
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.SpUtils
import com.lanterel.common_base.utils.interfaces.OnRoomXPopListener
import com.lanterel.common_base.utils.pop.PositionPopupView

class RoomSettingPopup(context: Context) :
    PositionPopupView(context) {
    private val sp by lazy { SpUtils.getInstance() }
    var listener: OnRoomXPopListener? = null
    /**
     * Stays null until setData runs; while it is null, initView leaves the bottom, clear and music
     * rows as the layout defines them.
     */
    private var role :Int?=null

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        // This is re-enabled on each initView because its click handler disables it, so a popup
        // set up again accepts taps.
        findViewById<LinearLayout>(R.id.pop_room_ll_small).isEnabled =true
        run {
            role?.let {
                // Role 1 shows bottom, clear and music, and role 2 shows only clear. Any other
                // role hides all three; for example, role 3 gives GONE for each row.
                findViewById<LinearLayout>(R.id.pop_room_ll_bottom).visibility = if(it==1)  View.VISIBLE else View.GONE
                findViewById<LinearLayout>(R.id.pop_room_ll_clear).visibility = if(it==1||it==2)  View.VISIBLE else View.GONE
                findViewById<LinearLayout>(R.id.pop_room_ll_music).visibility = if(it==1)  View.VISIBLE else View.GONE
            }
        }
        findViewById<ImageView>(R.id.pop_room_iv_gift_switch).isSelected = sp.getBoolean("isOpenTx")
        findViewById<LinearLayout>(R.id.pop_room_ll_setting).setOnClickListener {
            // The cast assumes the popup was built from an Activity; any other Context throws
            // here.
            RouterJump.goJump("/app/RoomSettingActivity")
            (context as Activity).overridePendingTransition(
                R.anim.slide_right_in,
                R.anim.slide_left_out
            )
            dismiss()
        }

        findViewById<LinearLayout>(R.id.pop_room_ll_music).setOnClickListener {
            listener?.let { it.onSetClick(findViewById<TextView>(R.id.pop_room_tv_music)) }
            dismiss()
        }
        // The handler sits on the clear label, not its row, and the listener receives that label.
        findViewById<TextView>(R.id.pop_room_tv_clear).setOnClickListener {
            listener?.let { it.onSetClick(findViewById<TextView>(R.id.pop_room_tv_clear)) }
            dismiss()
        }
        findViewById<LinearLayout>(R.id.pop_room_ll_small).setOnClickListener {
            // It is disabled before the listener is notified, so repeat taps are ignored until
            // initView enables it again.
            findViewById<LinearLayout>(R.id.pop_room_ll_small).isEnabled =false
            listener?.let { it.onSetClick(   findViewById<LinearLayout>(R.id.pop_room_ll_small)) }
            dismiss()
        }
        findViewById<LinearLayout>(R.id.pop_room_ll_close).setOnClickListener {
            findViewById<LinearLayout>(R.id.pop_room_ll_close).isEnabled =false
            listener?.let { it.onSetClick(    findViewById<LinearLayout>(R.id.pop_room_ll_close)) }
            dismiss()
        }

        findViewById<LinearLayout>(R.id.pop_room_ll_admin).setOnClickListener {
            listener?.let { it.onSetClick(    findViewById<LinearLayout>(R.id.pop_room_ll_admin)) }
            dismiss()
        }

        findViewById<ConstraintLayout>(R.id.pop_room_cl_gift).setOnClickListener {
            // Flips the stored flag and reads it back so the icon matches what was saved.
            sp.put("isOpenTx", !sp.getBoolean("isOpenTx"))
            findViewById<ImageView>(R.id.pop_room_iv_gift_switch).isSelected = sp.getBoolean("isOpenTx")
        }
    }

    fun setSettingListener(listener: OnRoomXPopListener) {
        this.listener = listener
    }
    fun setData(role:Int){
        this.role=role
        // Setting a handler replaces the earlier one, so calling initView again applies the new
        // role without stacking handlers.
        initView()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_room_setting
    }
}
