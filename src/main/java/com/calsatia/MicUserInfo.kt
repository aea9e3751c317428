/*
 * Immutable four-field value holder; equality and copy come from every field.
 */
package com.calsatia

data class MicUserInfo (
        val bright_num: String,
        val headimgurl: String,
        val id: Int,
        val nickname: String)
