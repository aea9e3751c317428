/*
 * Holds one chat user's profile and account fields as non-null vals, with equality and copy()
 * generated from all of them; diamond and bright_num are strings, not numbers.
 */
package com.calsatia.module_message.model

data class ChatUserInfoBean(
    val birthday: String,
    val bright_num: String,
    val city: String,
    val constellation: String,
    val country: String,
    val headimgurl: String,
    val idcard: String,
    val is_give: Int,
    val mobile: String,
    val nickname: String,
    val province: String,
    val rc_token: String,
    val sex: Int,
    val status: Int,
    val token: String,
    val uid: Int,
    val diamond: String
)
