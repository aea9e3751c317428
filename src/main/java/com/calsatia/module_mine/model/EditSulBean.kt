/*
 * Holds an integer id with nickname, headimgurl, phone, ry_token and ry_uid strings.
 */
package com.calsatia.module_mine.model

data class EditSulBean(
    val headimgurl: String,
    val id: Int,
    val nickname: String,
    val phone: String,
    val ry_token: String,
    val ry_uid: String
)
