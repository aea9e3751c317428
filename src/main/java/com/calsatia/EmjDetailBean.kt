/*
 * Holds the same fields as EmjInfoBean plus an integer is_play, compared across all six.
 */
package com.calsatia

data class EmjDetailBean(
    val emoji: String,
    val id: Int,
    val name: String,
    val pid: Int,
    val second: Int,
    val is_play: Int
)
