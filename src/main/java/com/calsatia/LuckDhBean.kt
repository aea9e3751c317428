/*
 * Immutable record of debris count, diamond string, id, type and LuckDhItem list.
 */
package com.calsatia

data class LuckDhBean(
    val debris: Int,
    val diamond: String,
    val id: Int,
    val type: Int,
    val items: List<LuckDhItem>
)
