/*
 * Wraps an integer event code with an optional typed data payload.
 */
package com.lanterel.common_base.utils

/**
 * 事件发送类.
 */

class EventCenter<T> @JvmOverloads constructor(eventCode: Int, val data: T? = null) {
    var eventCode: Int = -1

    init {
        this.eventCode = eventCode
    }
}
