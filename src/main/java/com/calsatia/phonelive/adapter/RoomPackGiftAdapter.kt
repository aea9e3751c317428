/*
 * Shows gift entries in a horizontal grid with one selectable item at a time. The selected item
 * gets a highlight background and a pulsing scale animation. Tapping an item saves its icon's
 * screen position into RoomActivity.location, reports the gift to the listener in a Bundle, moves
 * the selection flag to that gift and redraws the grid.
 */
package com.calsatia.phonelive.adapter

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import com.calsatia.phonelive.R
import com.calsatia.Gift
import com.calsatia.phonelive.ui.activity.RoomActivity
import com.lanterel.common_base.ext.chAllDisplayImage
import com.lanterel.common_base.utils.log.ZLogger
import com.lanterel.common_base.utils.room.OnGiftsListener
import com.lanterel.common_base.view.HorizontalGridView
import kotlinx.android.synthetic.main.item_room_gift.view.*

class RoomPackGiftAdapter(data: MutableList<Gift>) : HorizontalGridView.Adapter<Gift>(data) {
    // One animation instance is shared by every selected icon. It scales from 0.9 to 1.1 about the
    // centre for 400 ms and reverses endlessly.
    private val mAnimation: ScaleAnimation?
    var listener: OnGiftsListener? = null
    init {
        mAnimation = ScaleAnimation(0.9f,1.1f,0.9f,1.1f,Animation.RELATIVE_TO_SELF,0.5f,
            Animation.RELATIVE_TO_SELF,0.5f)
        mAnimation?.interpolator = AccelerateDecelerateInterpolator()
        mAnimation?.duration = 400
        mAnimation?.repeatMode = ScaleAnimation.REVERSE
        mAnimation?.repeatCount = ScaleAnimation.INFINITE
    }
    override fun onBindItemLayout(): Int {
        return R.layout.item_room_gift
    }

    override fun onBindViewHolder(
        holder: HorizontalGridView.ViewHolder,
        gift: Gift,
        currentPosition: Int,
        realPosition: Int,
        payloads: MutableList<Any>
    ) {
        // The price text keeps only the part before the first dot, so "12.50" displays as "12". A
        // price with no dot shows unchanged.
        val price = gift.price.split(".")
        holder.itemView.room_item_gift_tv_title.text = gift.name
        holder.itemView.room_item_gift_tv_price.text = price[0]
        // A resource id of 0 removes the background from unselected items.
        holder.itemView.room_item_gift_ll_bg.setBackgroundResource(if (gift.isSelector) R.mipmap.icon_room_gift_item_bg else 0x00000000)
        if (gift.isSelector) {
            holder.itemView.room_item_gift_iv_image.startAnimation(mAnimation);
        } else {
            holder.itemView.room_item_gift_iv_image.clearAnimation()
        }
        holder.itemView.room_item_gift_iv_image.chAllDisplayImage(holder.itemView.room_item_gift_tv_title.context, gift.img)
        // The count badge hides when num is 0. Otherwise a num of 5 reads "x5".
        holder.itemView.room_item_gift_tv_num.visibility = if (gift.num == 0) View.GONE else View.VISIBLE
        holder.itemView.room_item_gift_tv_num.text = "x"+gift.num
        holder.itemView.setOnClickListener {
            ZLogger.e("---id->"+gift.id)
            // Remember where the gift icon sits on screen
            holder.itemView.room_item_gift_iv_image.getLocationOnScreen(RoomActivity.location)
            listener?.onSetGiftClick(holder.itemView.room_item_gift_iv_image, Bundle().apply {
                putString("type", "id")
                putString("id", gift.id.toString())
                putString("img", gift.img)
            })
            // Clearing every flag and then setting this one leaves exactly one selected gift. The
            // refresh rebinds all items, which starts the animation on this one and clears it on
            // the others.
            data.forEach {
                it.isSelector = false
            }
            gift.isSelector = true
            notifyDataSetChange()
        }
    }

    fun setDialogListener(listener: OnGiftsListener) {
        this.listener = listener
    }
}
