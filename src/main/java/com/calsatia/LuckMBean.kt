package com.calsatia

/**
 * Every field is required, with no defaults, and the position entries are plain strings.
 */
data class LuckMBean (
    val debris: Int,
    val number: Int,//创建房间默认显示目标数量
    val position: List<String>,//目标展示位置
    val refresh: Int,
    val term: Int,
    val is_play: Int,//抽奖是否开始 1 开始 0 不开始
    val play_msg: String,//抽奖消息
    val prizes: List<Prize>,
    val total_debris: Int//碎片总数
)
