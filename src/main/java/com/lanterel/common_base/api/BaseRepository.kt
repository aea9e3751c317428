package com.lanterel.common_base.api

open class BaseRepository {

    // 服务接口声明data可空（CommonResponse<X?>），仓库按非空类型返回
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> apiCall(call: suspend () -> CommonResponse<T?>): CommonResponse<T> = call.invoke() as CommonResponse<T>
}
