/*
 * Holds a list of Attr entries, hero strings, three left counters, a PrevPrice, pdou and term.
 */
package com.calsatia

data class GameLuckBean(
    val attrs: List<Attr>,
    val hero: List<String>,
    val left_display: Int,
    val left_open: Int,
    val left_stake: Int,
    val prev_price: PrevPrice,
    val pdou: String,
    val term: Int
)
