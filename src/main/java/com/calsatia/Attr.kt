/*
 * Pairs an attribute and its description with its list of answers.
 */
package com.calsatia

data class Attr(
    val answer: List<Answer>,
    val attr: String,
    val attr_desc: String
)
