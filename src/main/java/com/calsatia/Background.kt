/*
 * Background image entry with an id and a mutable selection flag.
 */
package com.calsatia

data class Background(
    val id: Int,
    val img: String,
    var isSelector: Boolean
)
