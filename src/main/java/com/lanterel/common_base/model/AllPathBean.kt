package com.lanterel.common_base.model

/**
 * location defaults to two zeros; the half width and half height stay null until assigned.
 */
data class AllPathBean(
    var location: IntArray = IntArray(2),
    var halfWidth: Int? = null,
    var halfHeight: Int? = null
)
