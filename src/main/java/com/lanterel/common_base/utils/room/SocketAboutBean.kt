/*
 * Holds a socket message as an action, a ContentBean payload and a sign.
 */
package com.lanterel.common_base.utils.room

data class SocketAboutBean(
        var action: String? = null,
        var content: ContentBean? = null,
        var sign: String? = null
)
