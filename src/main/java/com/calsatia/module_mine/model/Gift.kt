/*
 * Immutable gift entry whose price is a String, while giftnum and uid are Ints.
 */
package com.calsatia.module_mine.model

data class Gift(
    val id: Int,
    val price: String,
    val giftnum: Int,
    val uid: Int,
    val name: String,
    val img: String,
    val imgeffect: String
)
