/*
 * Binds each Banners item into an item_banner row by having Glide load its image field into the
 * row's ImageView, which the nested ViewHolder finds once when the holder is created.
 */
package com.calsatia.module_community.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calsatia.module_community.R
import com.calsatia.module_community.model.Banners

class BannerImageAdapter : BaseQuickAdapter<Banners, BannerImageAdapter.ViewHolder>(R.layout.item_banner) {
    protected override fun convert(holder: ViewHolder, item: Banners?) {
        Glide.with(holder.image).load(item?.image).into(holder.image)
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
         val image: ImageView

        init {
            // The lookup runs once per holder, so every rebind in convert reuses this reference.
            image = itemView.findViewById(R.id.image)
        }
    }
}
