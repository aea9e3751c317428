/*
 * Holds one user's CP level, nickname, nick colour, experience and avatar.
 */
package com.calsatia

data class CpBean(
    val cp_level: Int,
    val nick_color: String,
    val id: String,
    val nickname: String,
    val exp: String,
    val headimgurl: String,
    val cp_xssm: String
)
