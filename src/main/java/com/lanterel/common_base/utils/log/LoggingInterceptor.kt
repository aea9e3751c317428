/*
 * OkHttp interceptor that logs each request and response through Logger.DEFAULT, following
 * settings read from its Builder. Only build() can create it. isLoggable defaults to false, so
 * nothing is logged until loggable(true) is set.
 */
package com.lanterel.common_base.utils.log

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * 网络日志拦截器：loggable为false时不打印
 */
class LoggingInterceptor private constructor(private val builder: Builder) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // When disabled or at NONE the call passes through untouched. BASIC logs the method and
        // url, then the status code and url; any other level adds headers, and BODY also adds both
        // bodies.
        if (!builder.isLoggable || builder.level == Level.NONE) return chain.proceed(request)
        val logger = Logger.DEFAULT
        logger.log(builder.type, builder.requestTag, "${request.method()} ${request.url()}")
        if (builder.level != Level.BASIC) logger.log(builder.type, builder.requestTag, request.headers().toString())
        if (builder.level == Level.BODY) {
            request.body()?.let { body ->
                val buffer = Buffer()
                // Writing the body into a separate buffer reads its bytes for the log without
                // sending anything; the buffer is then decoded as UTF-8.
                body.writeTo(buffer)
                logger.log(builder.type, builder.requestTag, buffer.readUtf8())
            }
        }
        val response = chain.proceed(request)
        logger.log(builder.type, builder.responseTag, "${response.code()} ${response.request().url()}")
        if (builder.level != Level.BASIC) logger.log(builder.type, builder.responseTag, response.headers().toString())
        // peekBody reads a copy, so the caller can still consume the real response body.
        if (builder.level == Level.BODY) logger.log(builder.type, builder.responseTag, response.peekBody(Long.MAX_VALUE).string())
        return response
    }

    class Builder {
        var isLoggable = false
        var level = Level.BASIC
        var type = 4
        var requestTag = "Request"
        var responseTag = "Response"

        fun loggable(isLoggable: Boolean) = apply { this.isLoggable = isLoggable }
        fun setLevel(level: Level) = apply { this.level = level }
        fun log(type: Int) = apply { this.type = type }
        fun request(tag: String) = apply { requestTag = tag }
        fun response(tag: String) = apply { responseTag = tag }
        fun build() = LoggingInterceptor(this)
    }
}
