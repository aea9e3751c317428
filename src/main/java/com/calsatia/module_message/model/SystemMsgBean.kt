/*
 * Immutable record for one system message entry, with unread held as an Int count.
 */
package com.calsatia.module_message.model

data class SystemMsgBean(
    val created_at: String,
    val img: String,
    val name: String,
    val title: String,
    val unread: Int
)
