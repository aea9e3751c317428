/*
 * Binds microphone seats. A full bind goes through convert and setItem, and partial updates use
 * payloads. setCircle stores ripple settings and triggers an "isNotify" bind, which adds one
 * ripple circle to a seat with status 2. setPosItem compares an incoming list with the current
 * data by index and replaces only entries whose status changed, rebinding them with "notifyItem".
 * Status 2 shows the occupant's avatar, name and charm value, 3 shows a lock, and any other value
 * shows an empty seat.
 */
package com.calsatia.phonelive.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.phonelive.R
import com.calsatia.Microphone
import com.makeramen.roundedimageview.RoundedImageView
import com.lanterel.common_base.ext.chAllDisplayImage
import com.lanterel.common_base.ext.chAllRoundImage
import com.lanterel.common_base.utils.circle.RippleView

class RoomKzAdapter : BaseQuickAdapter<Microphone, BaseViewHolder>(R.layout.item_room_kz) {
    override fun convert(helper: BaseViewHolder, item: Microphone) {
        setItem(helper, item)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        holder.itemView.apply {
            val mic = data[position]
            // Only the first payload is read; any other payload string leaves the view unchanged
            // here.
            if (payloads.isNotEmpty()) {
                when (payloads[0].toString()) {
                    "notifyItem" -> {
                        setItem(holder, mic)
                    }
                    "isNotify" -> {
                        if (mic.status == 2) {
                            // Only the stored radius is passed to the ripple view. A seat whose
                            // status is not 2 gets no circle.
                            findViewById<RippleView>(R.id.room_item_rpv_circle).addCircle(mic.radius)
                        }
                    }
                }
            }
        }
    }

    //扩散圈
    fun setCircle(pos: Int, colors: Int, radius: Float) {
        // pos must be a valid index into data. The values are kept on the bean so the later
        // "isNotify" bind can read them.
        data[pos].colors = colors
        data[pos].radius = radius
        notifyItemChanged(pos, "isNotify")
    }

    //更新麦序
    fun setPosItem(list: MutableList<Microphone>) {
        // list must hold at least as many entries as data, or the indexing fails. Only status is
        // compared, so a new nickname on a seat whose status did not change is not applied.
        val index = arrayListOf<Int>()
        data.forEachIndexed { i, mic ->
            if (mic.status != list[i].status) {
                index.add(i)
            }
        }
        data.forEachIndexed { i, d ->
            d.status
            list[i].status
        }
        if (index.isNotEmpty()) {
            index.forEach {
                // The whole bean is replaced, so colors and radius from an earlier setCircle call
                // are dropped for that seat.
                data[it] = list[it]
                notifyItemChanged(it, "notifyItem")
            }
        }
    }

    /**
     * 设置麦位显示
     */
    private fun setItem(helper: BaseViewHolder, item: Microphone) {
        helper.itemView.apply {
            // The ripple view is shown only for status 2, which matches the check made for the
            // "isNotify" payload.
            findViewById<RippleView>(R.id.room_item_rpv_circle).visibility =
                if (item.status == 2) View.VISIBLE else View.GONE //扩散圈显示
            val riv = findViewById<RoundedImageView>(R.id.room_item_riv_image)
            riv.chAllRoundImage(
                riv.context, when (item.status) {
                    2 -> item.headimgurl
                    3 -> R.mipmap.icon_room_pos_suo
                    else -> R.mipmap.icon_room_pos
                }
            )//头像

            findViewById<TextView>(R.id.room_item_tv_name).text =
                if (item.status == 2) item.nickname else "${helper.layoutPosition + 1}号麦"//名称
            findViewById<ImageView>(R.id.room_item_iv_mai).apply {
                // The mute icon appears only when status is 2 and is_sound is 2. In that one case
                // isSelected is false; in every other case the icon is hidden and isSelected is
                // true.
                visibility = if (item.status == 2 && item.is_sound == 2) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                isSelected = item.status != 2 || item.is_sound != 2
            }//禁麦标示
            findViewById<ImageView>(R.id.room_item_iv_txk).apply {
                chAllDisplayImage(context, if (item.status == 2) item.txk else "")
                // The frame is shown only for status 2 with a non-empty txk.
                visibility = if (item.status == 2 && item.txk.isNotEmpty()) View.VISIBLE else View.GONE
            }//头像框

            findViewById<TextView>(R.id.room_item_tv_love).apply {
                visibility = if (item.status == 2) View.VISIBLE else View.GONE
                text = if (item.status == 2) item.meili.toString() else ""
            }//魅力值显示
            // Status 2 with sex 1 uses shape_room_love_m. Every other case, including empty seats,
            // uses shape_room_love_w.
            findViewById<TextView>(R.id.room_item_tv_love).setBackgroundResource(
                if (item.status == 2 && item.sex == 1) R.drawable.shape_room_love_m else R.drawable.shape_room_love_w
            )//性别背景
        }
    }
}
