package com.calsatia

/**
 * The diamond value is kept as text, and item and awards share one element type.
 */
data class LuckDiamondsBean (
    val item: List<LuckDiamondsItem>,
    val awards: List<LuckDiamondsItem>,
    val is_play: Int,//抽奖是否开始 1 开始 0 不开始
    val play_msg: String,//抽奖消息
    val diamond: String,//价值钻石
    val total: Int,
    val uid: Int
)
