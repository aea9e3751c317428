/*
 * Bundles a list of SendGiftBean entries with a string type and play settings.
 */
package com.calsatia

data class SendGiftsBean(
    val gifts: List<SendGiftBean>,
    val type: String,
    val is_play: Int,
    val play_msg: String
)
