/*
 * Immutable record whose four attr_ fields are strings, plus a Headimgurl and an id.
 */
package com.lanterel.common_base.model

data class GameDatInfoBean(
    val attr_attack: String,
    val attr_magic: String,
    val attr_num: String,
    val attr_sex: String,
    val headimgurl: Headimgurl,
    val id: Int,
    val name: String,
    val term: Int
)
