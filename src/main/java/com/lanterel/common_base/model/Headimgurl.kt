/*
 * Immutable data class of two strings, compared and hashed by value.
 */
package com.lanterel.common_base.model

data class Headimgurl(
    val A: String,
    val b: String
)
