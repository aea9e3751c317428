/*
 * Read-only pair of an integer down value and a desc string.
 */
package com.calsatia

data class UpDateBean(
    val down: Int,
    val desc:String
)
