package com.calsatia

//礼物
data class GiftAboutBean(
    val diamond: String,
    val gifts: List<Gift>,
    val pack_price: String,
    val packs: List<Gift>
)
