/*
 * Every field is a nullable var defaulting to null, so it can be built empty and filled later.
 */
package com.calsatia.module_mine.model

data class GiftAllBean(
    var id: Int? = null,
    var name: String? = null,
    var img: String? = null,
    var num: String? = null,
    var day: Int? = null
)
