package com.lanterel.common_base.api

open class BaseRepository {

    suspend fun <T> apiCall(call: suspend () -> CommonResponse<T>): CommonResponse<T> = call.invoke()
}
