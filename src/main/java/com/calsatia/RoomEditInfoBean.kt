/*
 * Carries eleven read-only values, pairing the single background and catid numbers with the
 * backgrounds and category lists; generated equality and copy include both lists.
 */
package com.calsatia

data class RoomEditInfoBean(
        val background: Int,
        val backgrounds: List<Background>,
        val category: List<Category>,
        val catid: Int,
        val catname: String,
        val cover: String,
        val hot: Int,
        val name: String,
        val pass: String,
        val notice: String,
        val welcome: String
)
