/*
 * Tag with an id and name, plus an isSelector flag that defaults to false.
 */
package com.calsatia.module_community.model

data class DynamicTagBean(
    var id: Int,
    val name: String,
    var isSelector:Boolean = false
)
