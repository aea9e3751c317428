/*
 * Immutable data holder for one item's debris, type and price values.
 */
package com.calsatia

data class LuckDhItem(
    val debris: Int,
    val id: Int,
    val img: String,
    val name: String,
    val type: Int,
    val price: Int
)
