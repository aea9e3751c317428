package com.calsatia

/**
 * 麦位封装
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
    //用户id
    val uid: String? = "0",
    var colors: Int,
    //动画半径
    var radius: Float,
    //礼物gif
    var gif_url: String,
    var gif_time: String,
    //礼物个数
    var gift_count: String,
    //是否管理员
    val is_manager: Int,
    //是否静麦
    val is_sound: Int,
    val is_follow: Int,
    //是否禁麦
    val is_speak: Int
)
