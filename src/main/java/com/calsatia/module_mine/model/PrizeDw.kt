/*
 * Groups a gift list, an optional heads list that defaults to null, and a value.
 */
package com.calsatia.module_mine.model

data class PrizeDw(
    val gifts: List<GiftDw>,
    val heads: List<HeadDw>? = null,
    val value: String
)
