/*
 * Groups a list of GameTzList entries with integer page and total values.
 */
package com.calsatia

data class GameSizzlerTzBean(
    val list: List<GameTzList>,
    val page: Int,
    val total: Int
)
