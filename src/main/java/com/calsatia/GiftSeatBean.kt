/*
 * Mutable seat record; every field defaults, so GiftSeatBean() is valid, with uid "0".
 */
package com.calsatia

data class GiftSeatBean(
    var headimgurl : String?=null,
    var status : Int?=null,
    var uid : String? = "0",
    var nickName : String? = null,
    var isShow : Boolean = false
)
