/*
 * Immutable user profile record whose sixteen non-null properties, tokens included, all take part
 * in the generated equals, hashCode and toString.
 */
package com.calsatia.module_mine.model

data class MyUserInfoBean(
    val uid: Int,
    val mobile: String,
    val nickname: String,
    val headimgurl: String,
    val bright_num: String,
    val is_give: Int,
    val status: Int,
    val idcard: String,
    val sex: Int,
    val country: String,
    val province: String,
    val city: String,
    val birthday: String,
    val constellation: String,
    val rc_token: String,
    val token: String
)
