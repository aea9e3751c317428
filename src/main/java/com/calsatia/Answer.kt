/*
 * Holds one answer option: its key, display name and odds text.
 */
package com.calsatia

data class Answer(
    val key: String,
    val name: String,
    val odds: String
)
