/*
 * Combines User and Room values with Pic and Gift lists, an Int, and a cover string.
 */
package com.calsatia.module_mine.model

data class UserHomeBean(
    val attention: Int,
    val pics: List<Pic>,
    val user: User,
    val room: Room,
    val cover: String,
    val gifts: List<Gift>
)
