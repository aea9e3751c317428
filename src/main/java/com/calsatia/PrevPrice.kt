/*
 * Immutable record of eight read-only values, all strings except the Int id; data class equality
 * compares every one.
 */
package com.calsatia

data class PrevPrice(
        val attr_attack: String,
        val attr_magic: String,
        val attr_num: String,
        val attr_sex: String,
        val headimgurl: String,
        val pdou: String,
        val id: Int,
        val name: String
)
