/*
 * Wraps exactly one SeatInfoBean in a field named list, not a collection.
 */
package com.calsatia.module_mine.model

data class SeatNewBean(
    val list: SeatInfoBean
)
