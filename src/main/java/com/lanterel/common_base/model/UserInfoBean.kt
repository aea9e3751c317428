/*
 * Holds one user's profile and account fields as an immutable value; each property is a non-null
 * val, so every constructor call must supply all thirty-six values, and changed values come from
 * the generated copy function.
 */
package com.lanterel.common_base.model

/**
 * As a data class, equals and hashCode compare all thirty-six properties in declaration order, and
 * toString prints every one of them.
 */
data class UserInfoBean(
    val ctime: Int,
    val invcode: String,
    val mobile: String,
    val utime: Int,
    val vip: Int,
    val wechat_num: String,
    val wxopenid: String,
    val birthday: String,
    val city: String,
    val constellation: String,
    val fans_num: Int,
    val follows_num: Int,
    val headimgurl: String,
    val id: Int,
    val is_idcard: Int,
    val mizuan: String,
    val nickname: String,
    val ry_uid: String,
    val sex: Int,
    val vip_level: Int,
    val add_code: String,
    val bright_num: String,
    val is_sign: Int,
    val mykeep: Int,
    val pid: Int,
    val reg_code: String,
    val reg_url: String,
    val country: String,
    val idcard: String,
    val is_give: Int,
    val province: String,
    val rc_token: String,
    val status: Int,
    val token: String,
    val uid: Int,
    val diamond: String
)
