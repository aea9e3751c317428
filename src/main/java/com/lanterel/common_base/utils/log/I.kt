/*
 * Static-only helper that sends messages to java.util.logging under the given tag, mapping an
 * integer type to a log level.
 */
package com.lanterel.common_base.utils.log

open class I protected constructor() {
    init {
        // Throws so that no instance can be created, even by a subclass.
        throw UnsupportedOperationException()
    }

    companion object {
        fun log(type: Int, tag: String, msg: String) {
            val logger: java.util.logging.Logger = java.util.logging.Logger.getLogger(tag)
            // 4 logs as INFO, 5 as SEVERE, everything else as WARNING
            when (type) {
                4 -> logger.log(java.util.logging.Level.INFO, msg)
                5 -> logger.log(java.util.logging.Level.SEVERE, msg)
                else -> logger.log(java.util.logging.Level.WARNING, msg)
            }
        }
    }
}
