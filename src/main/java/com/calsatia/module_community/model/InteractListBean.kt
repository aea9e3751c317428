/*
 * Holds one page of interaction results: its page number plus InteractBean entries.
 */
package com.calsatia.module_community.model

data class InteractListBean(
    val page: Int,
    val list: List<InteractBean>
)
