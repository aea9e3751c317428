/*
 * Glide bitmap transformation that rounds a picture's corners with a fixed radius in pixels.
 */
package com.lanterel.common_base.utils

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide圆角变换，radius单位为px
 */
class RoundCornerTransform(private val radius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The cache key, equals and hashCode all depend only on radius, so Glide's caches reuse
        // results for equal radii and keep different radii apart.
        messageDigest.update("RoundCornerTransform$radius".toByteArray())
    }

    override fun equals(other: Any?) = other is RoundCornerTransform && other.radius == radius

    override fun hashCode() = "RoundCornerTransform$radius".hashCode()
}
