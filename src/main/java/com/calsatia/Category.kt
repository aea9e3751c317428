/*
 * Category with key, name and selection flag; key defaults to -1.
 */
package com.calsatia

data class Category(
    var key: Int = -1,
    var name: String = "",
    var isSelector: Boolean = false
)
