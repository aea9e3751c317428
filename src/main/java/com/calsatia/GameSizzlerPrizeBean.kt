/*
 * Holds one record's id, name, headimgurl, pdou and four attribute values, all but id as strings.
 */
package com.calsatia

data class GameSizzlerPrizeBean(
    val attr_attack: String,
    val attr_magic: String,
    val attr_num: String,
    val attr_sex: String,
    val headimgurl: String,
    val pdou: String,
    val id: Int,
    val name: String
)
