package com.lanterel.common_base.model

/**
 * location defaults to two zeros; width and height stay null until assigned.
 */
data class AllPathBean(
    var location: IntArray = IntArray(2),
    var viewWidth: Int? = null,
    var viewHeight: Int? = null
)
