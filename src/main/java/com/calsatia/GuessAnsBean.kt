/*
 * Immutable record of an integer count, an integer answer and a message.
 */
package com.calsatia

data class GuessAnsBean(
    val num: Int,
    val answer: Int,
    val message: String
)
