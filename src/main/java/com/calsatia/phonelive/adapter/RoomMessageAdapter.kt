/*
 * Binds one voice-room chat message to a list row by choosing the name text, content text and both
 * text colours from the message's messageType string, then loading three images. Each of the four
 * values comes from its own when block over the same type codes, so a new type must be added to
 * every block it should affect. Types matched by none of them get empty text and a transparent
 * colour. All colour strings go through parseColorOrWhite, so a malformed colour from the data
 * falls back to white instead of throwing during binding.
 */
package com.calsatia.phonelive.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.lanterel.common_base.ext.chAllDisplayImage
import com.lanterel.common_base.ext.chAllDisplayImageWh
import com.lanterel.common_base.model.RoomMessageBean

/**
 * 语音房——聊天信息
 */
class RoomMessageAdapter : BaseQuickAdapter<RoomMessageBean, BaseViewHolder>(R.layout.item_room_msg) {

    /**
     * Rows are recycled, so every view is set on each call, even to an empty string, so that text
     * or colour left from a previous message never stays on the row.
     */
    override fun convert(helper: BaseViewHolder, item: RoomMessageBean) {

        /*
        * 1 普通消息
        * 2 进入房间
        * 7 房间公告
        * */

        helper.itemView.run {
            // Type 7 has no branch here, so a room notice shows only its content. For 6666 the
            // congratulation line gets an extra bracketed prefix, and box_class "1" picks one egg
            // label while any other value picks the other.
            findViewById<TextView>(R.id.room_message_tv_name).text = when (item.messageType) {
                "1" -> {
                    "${item.nickName}:"
                }
                "2" -> {
                    "${item.nickName}"
                }
                "4" -> {
                    "${item.nickName} 送给 李四 "
                }
                "13","6666" -> {
                    "${if (item.messageType=="6666") "【全服】恭喜" else "恭喜"} ${item.nickName} 在${if (item.box_class=="1") "金蛋" else "钻蛋"} 中砸出了"
                }
                else -> {
                    ""
                }
            }

            // Type 4 prefixes the count with "x", so giftNum 3 shows as "x3".
            findViewById<TextView>(R.id.room_message_tv_content).text = when (item.messageType) {
                "1" -> {
                    item.message
                }
                "2" -> {
                    "进入直播间"
                }
                "4" -> {
                    "x${item.giftNum}"
                }
                "13","6666" -> {
                    "萌萌的礼物x20"
                }
                "7"->{
                    item.room_intro
                }
                else -> {
                    ""
                }
            }

            // "#00000000" is parsed as ARGB with zero alpha, so the unmatched types, 7 included,
            // draw fully transparent. That only matters for text that is already empty here.
            findViewById<TextView>(R.id.room_message_tv_name).setTextColor(
                    parseColorOrWhite(
                            when (item.messageType) {
                                "1" -> {
                                    if (item.nick_color.isEmpty() ) "#ffffff" else item.nick_color
                                }
                                "2" ->{
                                    if (item.nick_color.isEmpty()) "#ffffff" else item.nick_color
                                }
                                "4"->{
                                    if (item.nick_color.isEmpty() ) "#ffffff" else item.nick_color
                                }
                                "13","6666" -> {
                                    "#ffde00"
                                }
                                else -> {
                                    "#00000000"
                                }
                            }
                    )
            )

            // Types 1 and 2 also treat a null vip_color as missing and show white. Only types 4,
            // 7, 13 and 6666 use fixed colours.
            findViewById<TextView>(R.id.room_message_tv_content).setTextColor(
                    parseColorOrWhite(
                            when (item.messageType) {
                                "1" -> {
                                    if (item.vip_color == null || item.vip_color == "") {
                                        "#ffffff"
                                    } else {
                                        item.vip_color
                                    }
                                }
                                "2" ->{
                                    if (item.vip_color == null || item.vip_color == "") {
                                        "#ffffff"
                                    } else {
                                        item.vip_color
                                    }
                                }
                                "4"->{
                                    "#FFF82C"
                                }
                                "7" -> {
                                    "#ffffff"
                                }
                                "13","6666" -> {
                                    "#ffde00"
                                }
                                else -> {
                                    "#00000000"
                                }
                            }
                    )
            )


            // The images are loaded for every message type, each with its own view's context.
            findViewById<ImageView>(R.id.room_message_iv_vip).chAllDisplayImage(
                    findViewById<ImageView>(R.id.room_message_iv_vip).context,
                    item.vip_img
            )
            findViewById<ImageView>(R.id.room_message_iv_gift).chAllDisplayImage(
                    findViewById<ImageView>(R.id.room_message_iv_gift).context,
                    item.show_img
            )
            findViewById<ImageView>(R.id.room_message_iv_dj).chAllDisplayImageWh(
                    findViewById<ImageView>(R.id.room_message_iv_dj).context,
                item.gold_img,
                    0, 40f, 17f
            )
        }

    }

    /**
     * Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known colour name. A value such as
     * "#fff" or "ffffff" throws IllegalArgumentException and becomes white here.
     */
    private fun parseColorOrWhite(colorString: String?): Int =
            try {
                Color.parseColor(colorString)
            } catch (e: IllegalArgumentException) {
                Color.WHITE
            }
}
