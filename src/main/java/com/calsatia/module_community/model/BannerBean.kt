/*
 * Wraps one page of banner results: the page number and its Banners list.
 */
package com.calsatia.module_community.model

data class BannerBean(val page: Int, val list: List<Banners>)
