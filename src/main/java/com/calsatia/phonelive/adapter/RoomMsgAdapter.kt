/*
 * Binds each RoomMessageBean to one recycled item_room_message row, choosing every view's text,
 * image and visibility from the bean's messageType string. Each bind sets every view again, so
 * nothing from the previous item in that row stays visible. Tapping the avatar or the name opens
 * the personal-centre route with the sender's user_id and "room" as enterCome.
 */
package com.calsatia.phonelive.adapter

import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.lanterel.common_base.ext.chAllDisplayGifImage
import com.lanterel.common_base.ext.chAllDisplayImage
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.ext.copyText
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.model.RoomMessageBean
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.log.ZLogger
import kotlinx.android.synthetic.main.item_room_message.view.*

class RoomMsgAdapter() :
    BaseQuickAdapter<RoomMessageBean, BaseViewHolder>(R.layout.item_room_message) {
    override fun convert(
        helper: BaseViewHolder,
        item: RoomMessageBean
    ) {
        val view = helper.itemView
        // The avatar block exists only for type "1", so the avatar and frame images are loaded
        // only in that case.
        view.room_item_message_rl_image.visibility = if (item.messageType == "1") View.VISIBLE else View.GONE
        if (item.messageType == "1") {
            ZLogger.e("----headimgurl->"+item.headimgurl)
            helper.itemView.room_item_message_iv_image.chAllRoundImage(mContext, item.headimgurl, R.mipmap.icon_room_message_def)
            helper.itemView.room_item_message_iv_txk.chAllDisplayGifImage(mContext, item.txk_img)
            // The avatar listener is set only for type "1"; a recycled row keeps the old listener,
            // but its container is hidden for other types.
            helper.itemView.room_item_message_iv_image.also {
                it.setOnClickListener {
                    RouterJump.goJump(
                            "/mine/PersonalCenterActivity", Bundle().apply {
                        putString("muid", item.user_id)
                        putString("enterCome", "room")
                    }
                    )
                }
            }
        }
        // The VIP badge shows on the left for types other than "1" and on the right for type "1",
        // and hides in both places when vip_img is empty; both images are still loaded on every
        // bind.
        helper.itemView.room_item_message_iv_bs_left.visibility = if (item.messageType != "1" && item.vip_img.isNotEmpty()) View.VISIBLE else View.GONE
        helper.itemView.room_item_message_iv_bs_right.visibility = if (item.messageType == "1" && item.vip_img.isNotEmpty()) View.VISIBLE else View.GONE
        helper.itemView.room_item_message_iv_bs_left.chAllDisplayImage(mContext, item.vip_img)
        helper.itemView.room_item_message_iv_bs_right.chAllDisplayImage(mContext, item.vip_img)
        // For every type other than "1" the name goes through Utils.setMaxNum, and nickName must
        // not be null, or the !! throws.
        helper.itemView.room_item_message_tv_name.text = if (item.messageType == "1") item.nickName else Utils.setMaxNum(item.nickName!!)
        // Name tapping is wired for all types, including "7" and "8", where the name is hidden.
        helper.itemView.room_item_message_tv_name.visibility = if (item.messageType == "8" || item.messageType == "7") View.GONE else View.VISIBLE
        helper.itemView.room_item_message_tv_name.also {
            it.setOnClickListener {
                RouterJump.goJump(
                        "/mine/PersonalCenterActivity", Bundle().apply {
                    putString("muid", item.user_id)
                    putString("enterCome", "room")
                }
                )
            }
        }
        // Only types "2", "4", "5" and "9" put text in the top line. Types "4" and "9" show the
        // recipient through setMaxNum, "2" shows fixed text, and "5" shows the raw message. The
        // visibility check below uses the same set.
        helper.itemView.room_item_message_tv_content_top.text = when (item.messageType) {
            "4",
            "9" -> {
                "送给  " + Utils.setMaxNum(item.toNickName)
            }
            "2" -> "来了"
            "5" -> item.message
            else -> ""
        }
        helper.itemView.room_item_message_tv_content_top.visibility = when (item.messageType) {
            "2", "4", "9", "5" -> View.VISIBLE
            else -> View.GONE
        }
        // The count and the show_img picture appear only for types "4" and "9". For example,
        // giftNum 3 shows "X3".
        helper.itemView.room_item_message_tv_num.text = "X"+item.giftNum
        helper.itemView.room_item_message_tv_num.visibility = if (item.messageType == "4" || item.messageType == "9") View.VISIBLE else View.GONE
        helper.itemView.room_item_message_iv_num.chAllDisplayImage(mContext, item.show_img)
        helper.itemView.room_item_message_iv_num.visibility = if (item.messageType == "4" || item.messageType == "9") View.VISIBLE else View.GONE

        // Type "1" shows the chat text, "7" shows room_intro after a fixed prefix, and "8" builds
        // a server-wide line where box_class "1" picks one box name and any other value picks the
        // other.
        helper.itemView.room_item_message_tv_content_bottom.text = when (item.messageType) {
            "1" -> item.message
            "7" -> {
                "房间公告：" + item.room_intro
            }
            "8" -> "【全服】恭喜 " + "${Utils.setMaxNum(item.nickName!!)} 在${if (item.box_class == "1") "银宝箱" else "金宝箱"} 中开出香槟（1钻石）X1"
            else -> ""
        }
        helper.itemView.room_item_message_tv_content_bottom.visibility = when (item.messageType) {
            "1", "7", "8" -> View.VISIBLE
            else -> View.GONE
        }
        // Type "8" gets the blue background; every other type gets the default shape.
        helper.itemView.room_item_message_ll_bg.setBackgroundResource(if (item.messageType == "8") R.drawable.shape_room_msg_bg_blue else R.drawable.shape_room_msg_bg)

        // Long press on a chat message copies its text
        helper.itemView.room_item_message_tv_content_bottom.setOnLongClickListener {
            // Only type "1" copies text, and message must not be null there.
            if (item.messageType == "1") {
                mContext.copyText(item.message!!)
                item.toast(mContext, "复制成功~")
            }
            // Returning true consumes the long press for every type, so no other long-click
            // handling runs.
            true
        }
    }
}
