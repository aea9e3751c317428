/*
 * Describes one user entry, nesting a VipCollectBean beside string and integer fields.
 */
package com.calsatia.module_mine.model

data class CollectBean(
    val uid: Int,
    val name: String,
    val cover: String,
    val nickname: String,
    val sex: Int,
    val vip: VipCollectBean,
    val bright_num: String
)
