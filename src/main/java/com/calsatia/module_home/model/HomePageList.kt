/*
 * Immutable data class holding one home entry's category, cover, user and room values.
 */
package com.calsatia.module_home.model

data class HomePageList(val category:Int, val category_name:String, val cover:String,
val headimgurl:String, val hot:Int, val istop:Int, val nickname:String, val room:Int, val room_name:String, val room_people:Int,
val sex:Int, val uid:Int)
