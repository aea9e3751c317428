/*
 * Describes one payment channel by three non-null strings, including its logo.
 */
package com.calsatia.module_mine.model

data class Paychannel(
    val name: String,
    val channel: String,
    val logo: String
)
