/*
 * Immutable wrapper around one tagname string, equal when the names match.
 */
package com.calsatia.module_community.model

data class tagBean(
    val tagname: String
)
