/*
 * Mutable pair of open and selected flags, both false by default.
 */
package com.calsatia

data class LuckItemBean(
    var isOpen : Boolean = false,
    var isSelector : Boolean = false
)
