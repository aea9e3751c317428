/*
 * Wraps a non-null ContentData payload together with an integer code and a message.
 */
package com.calsatia

data class SocketBean(
    val code: Int,
    val msg: String,
    val data: ContentData
)
