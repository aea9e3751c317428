/*
 * Shows post photos in a nine-grid. A lone photo is first decoded by Glide as a bitmap so that its
 * real width and height choose the cell size, and is then loaded into the cell with rounded
 * corners. Grid photos get rounded corners straight from their URL. Tapping any photo opens an
 * XPopup image viewer over the whole URL list, starting at the tapped position.
 */
package com.calsatia.module_community.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.lanterel.common_base.ext.chAllRoundCornerImage
import com.lanterel.common_base.utils.ImageLoader
import com.lanterel.common_base.view.nine.NineGridLayout
import com.lanterel.common_base.view.nine.RatioImageView

// 该类继承 NineGridLayout 主要强调了只能显示图片
class NineGridPhotoLayout : NineGridLayout {
    companion object {
        /**
         * Height-to-width limit: a bitmap taller than three times its width counts as a long image
         * and gets a fixed portrait box.
         */
        protected const val MAX_W_H_RATIO = 3
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun displayOneImage(imageView: RatioImageView, url: String, parentWidth: Int): Boolean {
        Glide.with(context).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val pWidth: Int
                val pHeight: Int
                val width: Int = resource.width
                val height: Int = resource.height
                // With parentWidth 900, a 100x400 bitmap exceeds 3x, so the box is 450x750. A
                // 400x300 bitmap is wider than tall, giving 600x400. A 300x400 bitmap keeps its
                // ratio at 450x600. Integer division truncates every size.
                if (height > width * MAX_W_H_RATIO) {
                    // 如果太长了,就对宽度压缩
                    pWidth = parentWidth / 2
                    pHeight = pWidth * 5 / 3
                } else if (height < width) { // 如果高度<宽度,就对宽度按比例压缩一点
                    pWidth = parentWidth * 2 / 3
                    pHeight = pWidth * 2 / 3
                } else { // 如果高比宽多一点,就按照框的宽度为基准,等比例缩放
                    pWidth = parentWidth / 2
                    pHeight = height * pWidth / width
                }
                // Sizing has to wait for this callback because the box depends on the decoded
                // bitmap's dimensions.
                setOneImageLayoutParams(imageView, pWidth, pHeight)
                //文件按宽度缩放
                Glide.with(context).load(resource).into(imageView)
                //给图片一个圆角
                imageView.chAllRoundCornerImage(context, resource, 5f)

            }

        })

        return false
    }


    override fun displayImage(imageView: RatioImageView, url: String) {
        //给图片一个圆角
        imageView.chAllRoundCornerImage(context, url, 5f)
    }

    override fun onClickImage(position: Int, url: String, urlList: List<String>, iv: ImageView) {
        // The listener always hands back the tapped view as the viewer's source view, whichever
        // position the viewer has moved to.
        XPopup.Builder(context).asImageViewer(iv, position, urlList, OnSrcViewUpdateListener { popupView, position: Int -> popupView.updateSrcView(iv) }, ImageLoader())
            .show()
    }
}
