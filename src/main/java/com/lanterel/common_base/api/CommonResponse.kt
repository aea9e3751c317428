/*
 * Generic wrapper that pairs a status code and message with a typed payload.
 */
package com.lanterel.common_base.api

data class CommonResponse<out T>(val code: Int, val message: String, val data: T)
