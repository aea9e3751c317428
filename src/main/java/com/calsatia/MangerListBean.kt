/*
 * Groups two MangerInfo lists with a room_people count into one value.
 */
package com.calsatia

data class MangerListBean (
    val mangers: List<MangerInfo>,
    val users: List<MangerInfo>,
    val room_people: Int
)
