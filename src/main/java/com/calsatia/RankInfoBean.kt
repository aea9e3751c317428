/*
 * Six read-only values; bright_num is text while total is an Int, so only total supports
 * arithmetic directly.
 */
package com.calsatia

data class RankInfoBean(
        val bright_num: String,
        val headimgurl: String,
        val nickname: String,
        val sex: Int,
        val uid: Int,
        val total: Int   )
