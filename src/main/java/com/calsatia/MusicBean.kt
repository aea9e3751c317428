/*
 * Holds a list of MusicInfoBean plus two integers, page and total.
 */
package com.calsatia

data class MusicBean (
        val list: List<MusicInfoBean>,
        val page: Int,
        val total: Int)
