/*
 * Data class grouping cp_users with string colour, image and text fields as read-only properties;
 * hz_color is typed Any, accepting any non-null value.
 */
package com.calsatia

data class RoomVipInfoBean(
    val cp_users: List<CpUsers>,
    val gold_color: String,
    val gold_img: String,
    val hz_color: Any,
    val hz_img: String,
    val ltk: String,
    val ltk_left: String,
    val ltk_right: String,
    val nick_color: String,
    val vip_img: String,
    val vip_tx: String
)
