/*
 * Shows the images of a nine-grid layout with rounded corners and opens a full-screen viewer when
 * one is tapped. A single image is first fetched as a bitmap through Glide, so its width and
 * height can size the cell before it is shown. Several images go straight to the rounded-corner
 * loader. The viewer's listener maps each paged position back to the child view at that index, so
 * the viewer's source view follows the matching cell.
 */
package com.lanterel.common_base.view.nine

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

class NineGridPhotoLayout:NineGridLayout {
    constructor(context: Context?):super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    protected override fun onClickImage(i: Int, url: String, urlList: List<String>, iv: ImageView) {
        XPopup.Builder(context)
            .asImageViewer(iv, i, urlList, OnSrcViewUpdateListener { popupView, position -> popupView.updateSrcView(getChildAt(position) as ImageView) },
                ImageLoader()
            )
            .show()
    }

    /**
     * 显示一张图片的控件
     */
    protected override fun displayOneImage(imageView: RatioImageView, url: String, parentWidth: Int): Boolean {
        // The bitmap arrives asynchronously. Sizing happens in the callback, after this method has
        // already returned false.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : SimpleTarget<Bitmap?>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    // 根据图片宽高比例
                    var newW = parentWidth / 2
                    var newH: Int
                    val w = resource.width
                    val h = resource.height
                    //图片为长图3：1
                    if (h > w * MAX_W_H_RATIO) {
                        newW = parentWidth / 2
                        newH = newW * 5 / 3
                    } else if (h < w) {
                        newW = parentWidth * 2 / 3
                        newH = newW * 2 / 3
                    } else {
                        newH = newW * h / w
                    }
                    setOneImageLayoutParams(imageView, newW, newH)
                    Glide.with(context).load(resource).into(imageView)
                    imageView.chAllRoundCornerImage(context,resource,5f)
                }
            })
        return false
    }

    /**
     * 显示9张图片一下的控件
     */
    protected override fun displayImage(imageView: RatioImageView, url: String) {
        imageView.chAllRoundCornerImage(context,url,5f)
    }

    companion object {
        //图片为长图3：1  3下面恒宽：根据比例计算高度
        protected const val MAX_W_H_RATIO = 3
    }
}
