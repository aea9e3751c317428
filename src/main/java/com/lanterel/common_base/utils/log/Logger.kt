package com.lanterel.common_base.utils.log

import okhttp3.internal.platform.Platform

interface Logger {
    fun log(level: Int, tag: String, msg: String)

    companion object {
        /** A [Logger] defaults output appropriate for the current platform. */
        val DEFAULT: Logger = object : Logger {
            override fun log(level: Int, tag: String, message: String) {
                // tag is dropped; only level and message reach Platform, with no throwable.
                Platform.get().log(level, message, null)
            }
        }
    }
}
