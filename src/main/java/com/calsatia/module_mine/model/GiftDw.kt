/*
 * Immutable holder for a gift's id, name, image string and count.
 */
package com.calsatia.module_mine.model

data class GiftDw(val id:Int,
                  val name:String,
                  val img:String,
                  val num:Int) {
}
