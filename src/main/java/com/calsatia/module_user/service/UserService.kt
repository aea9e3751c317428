/*
 * Declares Retrofit endpoints for user login, registration, SMS code sending and password reset.
 * Retrofit generates the implementation and sends each map as the POST body through the configured
 * converter.
 */
package com.calsatia.module_user.service

import com.calsatia.module_user.model.LoginBean
import com.lanterel.common_base.api.CommonResponse
import com.lanterel.common_base.model.ComBean
import retrofit2.http.Body
import retrofit2.http.POST

interface UserService {

    @POST("/v1/user/login")
    suspend fun postPwdLogin(@Body body: Map<String, String>): CommonResponse<LoginBean>

    @POST("/v1/user/reg")
    suspend fun postRegister(@Body body: Map<String, String>): CommonResponse<LoginBean>

    @POST("/v1/user/send-sms")
    suspend fun postSendCode(@Body body: Map<String, String>): CommonResponse<ComBean>

    /**
     * Without a leading slash, this path resolves against the base URL's own path, while the
     * slash-prefixed paths above resolve from the host root.
     */
    @POST("v1/user/forget-password")
    suspend fun postForgetPwd(@Body body: Map<String, String>): CommonResponse<ComBean>

    @POST("v1/user/sms-login")
    suspend fun postSmsLogin(@Body body: Map<String, String>): CommonResponse<LoginBean>

}
