/*
 * Immutable user record holding one integer id and three non-null string fields.
 */
package com.calsatia

data class UserBean(
    val headimgurl: String,
    val id: Int,
    val nick_color: String,
    val nickname: String
)
