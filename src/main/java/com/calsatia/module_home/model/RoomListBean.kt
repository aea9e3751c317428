/*
 * Immutable room listing record combining owner profile, cover, type and counters; equality covers
 * every field.
 */
package com.calsatia.module_home.model

data class RoomListBean(val headimgurl :String,val hot:Int,val is_robot:Int,val name:String,val nickname:String,val numid:String,
val openid:String,val room_cover:String,val room_name:String,val room_people:Int,val room_type:String,val sex:Int,val uid:Int,val week_star:Int)
