/*
 * Groups a list of Banners entries together with a page number.
 */
package com.calsatia.module_home.model

data class BannerBean2(
    val page: Int,
    val list: List<Banners>
)
