/*
 * Holds a city name with its area names as plain strings.
 */
package com.lanterel.common_base.model

data class City(
    val area: ArrayList<String>,
    val name: String
)
