/*
 * Data class pairing a user_id string with a list of Microphone entries.
 */
package com.calsatia

data class SeatStatusBean(
    val microphone: List<Microphone>,
    val user_id: String
)
