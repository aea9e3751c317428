/*
 * Immutable record of a token, refresh, opt, uid and four Int-typed is_ fields.
 */
package com.lanterel.common_base.model

data class ComBean(
    val token: String,
    val refresh: Int,
    val opt: String,
    val uid: Int,
    val is_microphone: Int,
    val is_black: Int,
    val is_sound: Int,
    val is_speak: Int,
)
