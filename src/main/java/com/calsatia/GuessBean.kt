/*
 * Immutable pairing of an option string list with one resource string.
 */
package com.calsatia

data class GuessBean(
    val options: List<String>,
    val resource: String
)
