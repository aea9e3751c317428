/*
 * Mutable holder for room, send type, uid, token and message, all with defaults.
 */
package com.lanterel.common_base.utils.room

data class ContentBean(
    var room: Int = 0,
    var sendtype: Int = 0,
    var uid: Int = 0,
    var token: String? = null,
    var message: String? = null
)
