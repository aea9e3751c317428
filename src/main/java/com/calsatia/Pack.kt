/*
 * Immutable eight-field value holder with generated equality and copy; price is a String.
 */
package com.calsatia

data class Pack (
        val id:Int,
        val img:String,
        val imgeffect:String,
        val name:String,
        val num:Int,
        val price:String,
        val target:Int,
        val targetid:Int)
