/*
 * Binds gifts in a horizontal grid and marks the selected one with a background and a pulsing
 * scale animation. A tap writes the icon's screen position into RoomActivity.location and passes
 * the gift details to the listener. It then makes the tapped gift the only selected one and
 * redraws the whole grid. Selection lives in the isSelector flag of the Gift beans, so whoever
 * holds the same list sees the same state.
 */
package com.calsatia.phonelive.adapter

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.calsatia.phonelive.R
import com.calsatia.Gift
import com.calsatia.phonelive.ui.activity.RoomActivity
import com.lanterel.common_base.ext.chAllDisplayImage
import com.lanterel.common_base.utils.room.OnGiftsListener
import com.lanterel.common_base.view.HorizontalGridView

class RoomGiftAdapter(data: List<Gift>) : HorizontalGridView.Adapter<Gift>(data) {
    override fun onBindItemLayout(): Int = R.layout.item_room_gift

    var listener: OnGiftsListener? = null

    /**
     * One animation instance serves every item. It scales between 0.9 and 1.1 around the view's
     * centre, so each selected icon runs the same pulse.
     */
    private var mAnimation: ScaleAnimation? =
        ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F)

    /**
     * Each half of the pulse takes 400 ms, then reverses and repeats forever. The icon keeps
     * pulsing until clearAnimation is called on it.
     */
    init {
        mAnimation?.let {
            with(it) {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 400
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            }
        }
    }

    override fun onBindViewHolder(
        holder: HorizontalGridView.ViewHolder,
        gift: Gift,
        currentPosition: Int,
        realPosition: Int,
        payloads: MutableList<Any>
    ) {
        holder.itemView.apply {
            val title = findViewById<TextView>(R.id.room_item_gift_tv_title)
            title.text = gift.name
            // Only the part before the first dot is shown, so "12.50" becomes "12". A price with
            // no dot is shown as it is.
            findViewById<TextView>(R.id.room_item_gift_tv_price).text = gift.price.split(".")[0]

            // Resource 0 removes the background, which clears the highlight on a recycled view
            // that last showed the selected gift.
            findViewById<RelativeLayout>(R.id.room_item_gift_ll_bg)
                .setBackgroundResource(if (gift.isSelector) R.mipmap.icon_room_gift_item_bg else 0)

            val image = findViewById<ImageView>(R.id.room_item_gift_iv_image)
            if (gift.isSelector) {
                image.startAnimation(mAnimation)
            } else {
                // Clearing here stops a pulse left over from the recycled view's previous binding.
                image.clearAnimation()
            }
            image.chAllDisplayImage(title.context, gift.img)

            findViewById<TextView>(R.id.room_item_gift_tv_num).apply {
                // A count of 0 hides the badge; a count of 3 shows "x3".
                visibility = if (gift.num == 0) View.GONE else View.VISIBLE
                text = "x${gift.num}"
            }

            setOnClickListener {
                // The icon's screen coordinates are stored in the shared RoomActivity.location
                // array before the listener is called.
                findViewById<ImageView>(R.id.room_item_gift_iv_image).getLocationOnScreen(RoomActivity.location)
                listener?.let {
                    it.onSetGiftClick(
                        findViewById<ImageView>(R.id.room_item_gift_iv_image),
                        Bundle().apply {
                            putString("type", "id")
                            putString("id", gift.id.toString())
                            // The "pos" key carries realPosition, not currentPosition.
                            putString("pos", realPosition.toString())
                            putString("img", gift.img)
                        })
                }
                // Clearing every flag and then setting the tapped one leaves exactly one gift
                // selected. The full refresh then rebinds every item, which moves the highlight
                // and the animation.
                data.forEach {
                    it.isSelector = false
                }
                gift.isSelector = true
                notifyDataSetChange()
            }
        }
    }

    fun setDialogListener(listener: OnGiftsListener) {
        this.listener = listener
    }

}
