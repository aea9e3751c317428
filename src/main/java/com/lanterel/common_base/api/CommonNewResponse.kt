package com.lanterel.common_base.api

data class CommonNewResponse<out T>(val code: Int, val message: String, val data: T)
