/*
 * Holds a count, a message and an optional, nullable visitor list.
 */
package com.calsatia

data class ContentData(
    var count: Int,
    var message: String,
    var visitors: MutableList<String>? = null
)
