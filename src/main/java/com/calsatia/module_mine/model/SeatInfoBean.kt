/*
 * Holds one seat's profile and status values, plus var fields for ripple and gift-animation state
 * that can be changed on an existing instance.
 */
package com.calsatia.module_mine.model

import android.view.View

/**
 * Only uid has a default ("0") and may be null, and mView is non-null, so each instance needs a
 * View.
 */
data class SeatInfoBean(
    val bright_num: String,
    val charm_value: String,
    val headimgurl: String,
    val mic_color: String,
    val nickname: String,
    val sex: Int,
    val vip_bs: String,
    val vip_head: String,
    //麦位状态
    val status: Int,
    val uid: String? = "0",

    //唱歌涟漪View展示颜色
    var colors: Int,
    //唱歌涟漪View 正方形宽度
    var radius: Float,
    //礼物连击动画
    var gif_url: String,
    var gif_time: String,
    var gift_count: String,
    val is_manager: Int,
    val is_sound: Int,
    val is_follow: Int,
    val is_speak: Int,
    var mView: View //用来标记唱歌效果的view
)
