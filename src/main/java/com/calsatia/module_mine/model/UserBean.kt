/*
 * Immutable Kotlin data class holding nineteen non-null user properties, all strings or Ints; none
 * may be null at construction.
 */
package com.calsatia.module_mine.model

/**
 * Generated equals, hashCode and copy cover every property, so editing one means copying.
 */
data class UserBean(
    val uid: Int,
    val mobile: String,
    val nickname: String,
    val headimgurl: String,
    val bright_num: String,
    val is_give: Int,
    val status: Int,
    val is_sign: Int,
    val idcard: String,
    val sex: Int,
    val country: String,
    val province: String,
    val city: String,
    val birthday: String,
    val constellation: String,
    val rc_token: String,
    val token: String,
    val vip_bs: String,
    val vip_head: String
)
