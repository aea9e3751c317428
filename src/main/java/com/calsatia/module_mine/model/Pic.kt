/*
 * Pairs an integer id with a picture string; equality compares both.
 */
package com.calsatia.module_mine.model

data class Pic(
    val id: Int,
    val pic: String
)
