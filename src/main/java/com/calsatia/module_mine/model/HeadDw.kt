package com.calsatia.module_mine.model

/**
 * Avatar item whose duration is a day count. No expiry date is stored.
 */
data class HeadDw(val id:Int,
                  val name:String,//年费头像
                  val img:String,
                  val day:Int) {
}
