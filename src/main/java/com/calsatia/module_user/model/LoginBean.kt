/*
 * Immutable data class holding a login result's user and token fields.
 */
package com.calsatia.module_user.model

/**
 * Every property is non-nullable, so each value must be supplied.
 */
data class LoginBean(
    val headimgurl: String,
    val mobile: String,
    val nickname: String,
    val rc_token: String,
    val token: String,
    val welcome_room: Int,
    val uid: Int
)
