package com.calsatia.phonelive.ui.activity

import com.calsatia.phonelive.R
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.utils.room.RoomHelp

import android.widget.ImageView

class RoomActivityRtmMessageRunnable(
    private val activity: RoomActivity,
    private val msg: String?,
    private val p1: String?
) : Runnable {
    /**
     * msg values matching no branch do nothing.
     */
    override fun run() {
        when (msg) {
            "roomOpenSound" ->                             //解禁
                {
                    activity.toast("您的麦被房主打开了~")
                    activity.isCanOpenMai = true
                    activity.refreshSeatUrl()
                }

            "roomCloseSound" ->                             //禁麦
                {
                    activity.toast("您已被房主闭麦~")
                    // Revoking the mic also marks it closed and deselects the talk button, so
                    // state and UI agree.
                    activity.isCanOpenMai = false
                    activity.isOpenMai = false
                    RoomHelp.openMai(true)
                    activity.findViewById<ImageView>(R.id.room_bottom_iv_talk).isSelected = false
                    activity.refreshSeatUrl()
                }

            "roomSettingAdmin" -> if (p1?.toString() == RoomHelp.nowRoomId.toString()) {
                activity.toast("您已被房主设置为管理员~")
                // The !! throws if roomBean was never injected.
                activity.roomBean!!.user.role = 2
            }

            "roomCancelAdmin" -> if (p1?.toString() == RoomHelp.nowRoomId.toString()) {
                activity.toast("您已被房主取消管理员~")
                activity.roomBean!!.user.role = 0
            }

            "roomDownMai" -> activity.setUiMaiState(false)
            "roomUpMai" -> activity.setUiMaiState(true)
            "roomOut" -> {
                // The main screen is started before this activity finishes.
                activity.toast("您已被房主踢出房间~")
                RoomHelp.goMainActivity(activity)
                activity.finish()
            }

            "roomOpenSpeak" ->                             //解除房主禁言
                {
                    activity.toast("您已被房主解除禁言~")
                    activity.isSpeak = false
                }

            "roomCloseSpeak" ->                             //禁言
                {
                    activity.toast("您已被房主禁言~")
                    // Here, isSpeak true means the user is muted.
                    activity.isSpeak = true
                }
        }
    }

}
