/*
 * Value holder; the generated equals, hashCode and copy cover every field, including the mutable
 * colors and radius.
 */
package com.calsatia

data class Microphone(
        val is_sound: Int,
        val shut_sound: Int,
        val status: Int,
        val bright_num: String,
        val headimgurl: String,
        val is_master: Int,
        val is_play: Int,
        val meili: Int,
        val mic_color: String,
        val nickname: String,
        val price: Int,
        val sex: Int,
        val txk: String,
        val user_id: String?="0",
        var colors:Int,
        var radius:Float
        ) {


}
