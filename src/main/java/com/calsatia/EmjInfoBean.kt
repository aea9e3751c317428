/*
 * Immutable holder of two strings and three integers, with equality and copy generated from them.
 */
package com.calsatia

data class EmjInfoBean(
    val emoji: String,
    val id: Int,
    val name: String,
    val pid: Int,
    val second: Int
)
