/*
 * Data holder for one prize entry; only itemBg can be reassigned afterwards.
 */
package com.calsatia

data class LuckDiamondsItem(
    val id: Int,
    val img: String,
    val name: String,
    val price: Int,
    val target: Int,
    val target_id: Int,
    val num : Int,
    var itemBg : Int
)
