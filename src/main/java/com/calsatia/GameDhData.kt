/*
 * Groups a list of GameDhItem entries with two string fields, mizuan and pdou.
 */
package com.calsatia

data class GameDhData(
    val items: List<GameDhItem>,
    val mizuan: String,
    val pdou: String
)
