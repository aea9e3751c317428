/*
 * Pairs two non-nullable MicUserInfo lists, mic_user and room_user, as read-only List values.
 */
package com.calsatia

data class UserListBean(
    val mic_user: List<MicUserInfo>,
    val room_user: List<MicUserInfo>
)
