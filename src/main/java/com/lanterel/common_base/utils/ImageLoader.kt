/*
 * Loads images for XPopup's large-image viewer with Glide, both for display and as a downloaded
 * file.
 */
package com.lanterel.common_base.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lxj.xpopup.interfaces.XPopupImageLoader
import java.io.File

/**
 * XPopup大图浏览的图片加载
 */
class ImageLoader : XPopupImageLoader {

    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
        Glide.with(imageView).load(uri).into(imageView)
    }

    override fun getImageFile(context: Context, uri: Any): File? = try {
        // submit().get() blocks until the file is downloaded, so this must run off the main
        // thread; any exception yields null.
        Glide.with(context).downloadOnly().load(uri).submit().get()
    } catch (e: Exception) {
        null
    }
}
