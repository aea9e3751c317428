/*
 * Loads images into the receiver ImageView through Glide with preset options, and looks up shared
 * views in an Activity by fixed resource ids. Each loader builds one request from a context, a
 * model of any type and options such as crop, circle or rounded-corner transform, placeholders and
 * caching. The lookup helpers all go through the generic id function, so they depend on the
 * Activity's layout containing the common_base ids.
 */
package com.lanterel.common_base.ext

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lanterel.common_base.R
import com.lanterel.common_base.app.LibApplication
import com.lanterel.common_base.utils.RoundCornerTransform

/**
 * A null or omitted def becomes resource 0 for both placeholder and error, and the gray fallback
 * drawable is what Glide shows when url itself is null.
 */
fun ImageView.chAllDisplayImage(activity: Context, url: Any?, def: Int? = 0) {
    Glide.with(activity)
        .load(url)
        .apply(
            RequestOptions.centerCropTransform()
                .placeholder(def ?: 0)  //预加载图片
                .error(def ?: 0)
                .centerCrop()
                .fallback(ColorDrawable(Color.GRAY))
                .diskCacheStrategy(DiskCacheStrategy.ALL)   //硬盘缓存策略
                .dontAnimate()
                .priority(Priority.HIGH)
        )
        .into(this)
        .onDestroy()
}
/**
 * Uses the same options as chAllDisplayImage, plus override: w and h are in dp and are turned into
 * pixels with dp2px on this view, so the image is decoded at that size rather than at the view's
 * measured size.
 */
fun ImageView.chAllDisplayImageWh(activity: Context, url: Any?, def: Int? = 0,w:Float,h:Float) {
    Glide.with(activity)
        .load(url)
        .apply(
            RequestOptions.centerCropTransform()
                .placeholder(def ?: 0)  //预加载图片
                .error(def ?: 0)
                .centerCrop()
                .fallback(ColorDrawable(Color.GRAY))
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)   //硬盘缓存策略
                .dontAnimate()
                .override(this.dp2px(w),this.dp2px(h))
        )
        .into(this)
        .onDestroy()
}

/**
 * Crops to a circle, and placeholder and error are fixed to icon_head_def whatever def is.
 */
fun ImageView.chAllRoundImage(activity: Context, url: Any?, def: Int? = 0) {
    Glide.with(activity)
        .load(url)
        .apply(
            RequestOptions.bitmapTransform(CircleCrop())
                .placeholder(com.lanterel.common_base.R.mipmap.icon_head_def)  //预加载图片
                .error(com.lanterel.common_base.R.mipmap.icon_head_def)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)   //硬盘缓存策略
                .dontAnimate()
        )
        .into(this)
        .onDestroy()
}
fun ImageView.chAllRoundImageApp(url: Any?, def: Int? = 0) {
    // Binds the request to LibApplication.CONTEXT, so Glide ties it to the application's lifetime
    // rather than to any Activity's.
    Glide.with(LibApplication.CONTEXT)
        .load(url)
        .apply(
            RequestOptions.bitmapTransform(CircleCrop())
                .placeholder(com.lanterel.common_base.R.mipmap.icon_head_def)  //预加载图片
                .error(com.lanterel.common_base.R.mipmap.icon_head_def)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)   //硬盘缓存策略
                .dontAnimate()
        )
        .into(this)
        .onDestroy()
}
fun ImageView.chAllRoundImage2(activity: Context, url: Any?, type: String) {


    // A non-empty type selects icon_xk as placeholder and error, while an empty string gives a
    // circle-cropped request that sets neither.
    if (type.length > 0) {
        Glide.with(activity)
            .load(url)
            .apply(
                RequestOptions.bitmapTransform(CircleCrop())
                    .placeholder(com.lanterel.common_base.R.mipmap.icon_xk)  //预加载图片
                    .error(com.lanterel.common_base.R.mipmap.icon_xk)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)   //硬盘缓存策略
                    .dontAnimate()
            )
            .into(this)
            .onDestroy()
    } else {
        Glide.with(activity)
            .load(url)
            .apply(
                RequestOptions.bitmapTransform(CircleCrop())
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)   //硬盘缓存策略
                    .dontAnimate()
            )
            .into(this)
            .onDestroy()
    }
}

fun ImageView.chAllRoundCornerImage(activity: Context?, url: Any?, size: Float) {
    // A null activity falls back to the application context, both for Glide and for converting
    // size from dp to the pixel corner radius given to RoundCornerTransform. No disk cache
    // strategy is set, so Glide's default applies.
    if (activity == null) {
        Glide.with(LibApplication.CONTEXT)
            .load(url)
            .apply(
                RequestOptions()
                    .transform(RoundCornerTransform(LibApplication.CONTEXT.dp2px(size)))
                    .priority(Priority.HIGH)

            )
            .into(this)
            .onDestroy()
    } else {
        Glide.with(activity)
            .load(url)
            .apply(
                RequestOptions()
                    .transform(RoundCornerTransform(activity.dp2px(size)))
                    .priority(Priority.HIGH)

            )
            .into(this)
            .onDestroy()
    }
}

/**
 * gif图片加载
 */
fun ImageView.chAllDisplayGifImage(activity: Context, url: Any?) {
    // Applies no request options, so placeholder, transform and caching all stay at Glide's
    // defaults.
    Glide.with(activity)
        .load(url)
        .into(this)
        .onDestroy()
}

///////////////////////////////////////////////////////////////////////////
// XView set of method
///////////////////////////////////////////////////////////////////////////
fun <T : View>Activity.id(@IdRes id: Int): T {
    // T is taken from the caller's expected type, and the cast is not checked here, so a view of
    // another class fails where the result is used.
    return findViewById<T>(id)
}

/**
 * rv, refresh, title, back, right, rightTv, toolbar and rightTitle each resolve one fixed
 * common_base id.
 */
fun Activity.rv(): RecyclerView {
    return id(R.id.common_rv)
}

fun Activity.refresh(): SmartRefreshLayout {
    return id(R.id.common_refresh)
}

fun Activity.title(): TextView {
    return id(R.id.base_tv_title)
}

fun Activity.back(): ImageView {
    return id(R.id.base_iv_back)
}

fun Activity.right(): ImageView {
    return id(R.id.base_iv_right)
}

fun Activity.rightTv(): TextView {
    return id(R.id.base_tv_right)
}
fun Activity.toolbar(): Toolbar {
    return id(R.id.base_toolbar)
}
//toolbar(this) / title(this) 的写法
@JvmName("toolbarOf")
fun toolbar(activity: Activity): Toolbar = activity.toolbar()
/**
 * Without distinct JVM names, toolbar(activity) and title(activity) would compile to the same
 * static signatures as the Activity.toolbar and Activity.title extensions and clash.
 */
@JvmName("titleOf")
fun title(activity: Activity): TextView = activity.title()
/**
 * Uses base_right_title, a different id from the base_tv_right view that rightTv returns.
 */
fun Activity.rightTitle(): TextView {
    return id(R.id.base_right_title)
}
