/*
 * Holds level, sub_level, exp and status integers and a nested PrizeDw.
 */
package com.calsatia.module_mine.model

data class GiftBagBean(
    val id: Int,
    val level: Int,
    val sub_level: Int,
    val name: String,
    val exp: Int,
    val prize: PrizeDw,
    val img: String,
    val status: Int
)
