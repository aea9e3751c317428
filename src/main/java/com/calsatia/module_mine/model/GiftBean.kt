/*
 * Holds one gift entry with its price, count, sender id and nickname, images, inout and ctime
 * strings; GiftRecordBean lists these.
 */
package com.calsatia.module_mine.model

data class GiftBean(val id:Int,
                    val price:Int,
                    val giftnum:Int,
                    val uid:Int,
                    val name:String,
                    val img:String,
                    val imgeffect:String,
                    val nickname:String,
                    val inout:String,
                    val ctime:String) {
}
