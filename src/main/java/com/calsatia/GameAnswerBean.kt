/*
 * Immutable record of four attr strings, an image URL, a name, an integer id and a term.
 */
package com.calsatia

data class GameAnswerBean(
    val attr_attack: String,
    val attr_magic: String,
    val attr_num: String,
    val attr_sex: String,
    val headimgurl: String,
    val id: Int,
    val name: String,
    val term: Int
)
