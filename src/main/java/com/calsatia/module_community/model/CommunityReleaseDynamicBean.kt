/*
 * Immutable wrapper whose only field is one result string.
 */
package com.calsatia.module_community.model

data class CommunityReleaseDynamicBean(
    val result: String
)
