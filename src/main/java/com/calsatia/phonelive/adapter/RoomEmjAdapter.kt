/*
 * Binds each emoji entry in a horizontal grid to its image and name, and reports taps to a popup
 * listener assigned from outside. Set the listener through setDialogListener or the public
 * property; until then, taps do nothing.
 */
package com.calsatia.phonelive.adapter

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.calsatia.phonelive.R
import com.calsatia.EmjInfoBean
import com.lanterel.common_base.ext.chAllDisplayImage
import com.lanterel.common_base.utils.interfaces.OnXPopListener
import com.lanterel.common_base.view.HorizontalGridView

class RoomEmjAdapter(data: List<EmjInfoBean>) : HorizontalGridView.Adapter<EmjInfoBean>(data) {
    override fun onBindItemLayout(): Int = R.layout.item_room_emj

    var listener: OnXPopListener? = null

    override fun onBindViewHolder(
        holder: HorizontalGridView.ViewHolder,
        emj: EmjInfoBean,
        currentPosition: Int,
        realPosition: Int,
        payloads: MutableList<Any>
    ) {
        holder.itemView.apply {
            val image = findViewById<ImageView>(R.id.room_item_emj_iv_image)
            image.chAllDisplayImage(image.context, emj.emoji)
            findViewById<TextView>(R.id.room_item_emj_tv_title).text = emj.name
            // When a listener is set, the tap sends only the emoji id, converted to a string under
            // the key "id", rather than the bean itself.
            setOnClickListener {
                listener?.let {
                    val bundle = Bundle()
                    bundle.putString("id", emj.id.toString())
                    it.onSetClick(bundle)
                }
            }
        }
    }

    fun setDialogListener(listener: OnXPopListener) {
        this.listener = listener
    }

}
