/*
 * Holds seven read-only values, five Int and two String, compared field by field.
 */
package com.calsatia

data class Prize(
        val count: Int,
        val id: Int,
        val img: String,
        val name: String,
        val price: Int,
        val target: Int,
        val target_id: Int
)
