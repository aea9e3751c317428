/*
 * Immutable value for one entry, holding three strings and four integers including price.
 */
package com.calsatia

data class GameDhItem(
    val img: String,
    val desc: String,
    val key: Int,
    val value: Int,
    val name: String,
    val id: Int,
    val price: Int
)
