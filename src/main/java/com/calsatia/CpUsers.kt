/*
 * Immutable value holder for an integer exp and four string fields, compared by value.
 */
package com.calsatia

data class CpUsers(
    val exp: Int,
    val id: String,
    val headimgurl: String,
    val nick_color: String,
    val nickname: String
)
