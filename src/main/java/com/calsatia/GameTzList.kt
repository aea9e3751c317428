/*
 * Holds one entry's answer, attr, odds, odds_value and value as strings, plus integer term and
 * is_prize.
 */
package com.calsatia

data class GameTzList(
    val answer: String,
    val attr: String,
    val odds: String,
    val odds_value: String,
    val term: Int,
    val is_prize: Int,
    val value: String
)
