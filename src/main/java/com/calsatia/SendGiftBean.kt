/*
 * Immutable holder for one gift entry; the data class generates equals, hashCode, copy and
 * toString over all twelve constructor fields.
 */
package com.calsatia

data class SendGiftBean(
    val enable: Int,
    val hot: Int,
    val id: Int,
    val img: String,
    val imgeffect: String,
    val is_play: Int,
    val is_public_play: Int,
    val name: String,
    val price: Int,
    val total: Int, //剩余数量赠送
    val sort: Int,
    val type: Int //0、普通礼物;1、定向礼物
)
