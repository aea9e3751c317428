/*
 * Describes one room by its name, integer hot value, cover and integer room number.
 */
package com.calsatia.module_mine.model

data class Room(
    val name: String,
    val hot: Int,
    val cover: String,
    val room: Int
)
