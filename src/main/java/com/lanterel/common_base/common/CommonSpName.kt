/*
 * Holds the constant key strings for stored user data: the ids, name, avatar, API and RongIM
 * tokens, location, vip flag and phone number.
 */
package com.lanterel.common_base.common

object CommonSpName {
    //用户id
    const val USER_ID = "user_id"
    //    用户名
    const val USER_NAME = "user_name"
    //个人头像
    const val USER_IMAGE = "user_image"
    //接口认证凭证
    const val TOKEN = "token"

    //融云认证凭证
    const val RYTOKEN = "ry_token"
    //融云用户id
    const val USER_RY_ID = "user_ry_id"
    //经度
    const val USER_LNG = "user_lng"
    //纬度
    const val USER_LAT = "user_lat"
    //是否是vip
    const val USER_ISVIP = "user_isVip"
    //手机号
    const val USER_PHONE = "user_phone"
    const val ISOPENTX = "isOpenTx"
}
