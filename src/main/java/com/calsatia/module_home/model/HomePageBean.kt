/*
 * Holds two HomePageList lists, list and tops, plus page and total counts.
 */
package com.calsatia.module_home.model

data class HomePageBean(
    val list: List<HomePageList>,
    val page: Int,
    val tops: List<HomePageList>,
    val total: Int
)
