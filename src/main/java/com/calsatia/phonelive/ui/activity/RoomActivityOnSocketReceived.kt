package com.calsatia.phonelive.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calsatia.phonelive.R
import com.calsatia.PushBean
import com.calsatia.SocketBean
import com.lanterel.common_base.model.RoomMessageBean
import com.lanterel.common_base.utils.DiscussionAvatarView
import com.lanterel.common_base.utils.log.ZLogger
import com.lanterel.common_base.view.barrage.ui.BarrageView

import org.json.JSONException
import org.json.JSONObject

class RoomActivityOnSocketReceived(
    val activity: RoomActivity,
    private val message: String
) : Runnable {
    /**
     * Dispatches one socket frame by its integer "code". Unknown codes are ignored.
     */
    override fun run() {
        ZLogger.e("====message>$message")
        try {
            // Invalid JSON or a missing or non-integer "code" throws JSONException. It is caught
            // below, so the frame is dropped.
            val type = JSONObject(message).getInt("code")
            val bean =
                activity.gson!!.fromJson(message, SocketBean::class.java)
            when (type) {
                202 -> {
                    //礼物消息
                    val message =
                        activity.gson!!.fromJson(
                            bean.data.message,
                            RoomMessageBean::class.java
                        )
                    // Only messageType "8888" becomes a barrage entry. Other payloads for this
                    // code are dropped.
                    if (message.messageType == "8888") {
                        val pushBean = PushBean()
                        pushBean.play_msg = message.play_msg
                        pushBean.setType("gift")
                        activity.findViewById<BarrageView>(R.id.room_barrage_view)
                            .postDelayed(RoomActivityOnSocketBarrageRunnable1(this, pushBean), 2000)
                    }
                }
                201 -> {
                    activity.isOnSeat()
                    if (activity.isHome) {
                        activity.findViewById<ImageView>(R.id.room_owner_iv_left).visibility =
                            View.GONE
                    }
                }
                200 -> {
                    // Codes 200 and 250 both refresh count and visitors. Only 200 sets isComplete
                    // and calls refreshSeatN.
                    activity.isComplete = true

                    activity.findViewById<TextView>(R.id.room_top_tv_num).text =
                        bean.data.count.toString()
                    // When visitors is null, the avatar row keeps its previous list.
                    if (bean.data.visitors != null) {
                        activity.findViewById<DiscussionAvatarView>(R.id.room_top_da_image)
                            .initDatas(bean.data.visitors!!)
                    }
                    activity.refreshSeatN()
                }
                203 -> {
                    // Unlike 202, there is no messageType check, so every frame becomes a gift
                    // barrage.
                    val message =
                        activity.gson!!.fromJson(
                            bean.data.message,
                            RoomMessageBean::class.java
                        )
                    val pushBean = PushBean()
                    pushBean.play_msg = message.play_msg
                    pushBean.setType("gift")
                    activity.findViewById<BarrageView>(R.id.room_barrage_view)
                        .postDelayed(RoomActivityOnSocketBarrageRunnable2(this, pushBean), 2000)
                }
                250 -> {
                    activity.findViewById<TextView>(R.id.room_top_tv_num).text =
                        bean.data.count.toString()
                    if (bean.data.visitors != null) {
                        activity.findViewById<DiscussionAvatarView>(R.id.room_top_da_image)
                            .initDatas(bean.data.visitors!!)
                    }
                    activity.refreshSeatUrl()
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
