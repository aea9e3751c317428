/*
 * Exposes suspend calls for password login, SMS login, registration, SMS code sending, password
 * reset and a token request. Each call wraps a Retrofit service call in the inherited apiCall. The
 * token request uses comService; every other call forwards its request map unchanged to
 * userService.
 */
package com.calsatia.module_user.repository

import com.calsatia.module_user.model.LoginBean
import com.calsatia.module_user.service.UserService
import com.lanterel.common_base.api.BaseRepository
import com.lanterel.common_base.api.ComService
import com.lanterel.common_base.api.CommonResponse
import com.lanterel.common_base.api.RetrofitClient
import com.lanterel.common_base.model.ComBean

class UserRepository :BaseRepository() {


    /**
     * The lazy delegate builds this on first access, so no service proxy is created until a user
     * call runs; lazy's default mode synchronizes that first creation.
     */
    private val userService by lazy {
        RetrofitClient.getService(UserService::class.java)
    }

    /**
     * Only postQnToken uses this, since its endpoint is declared on ComService rather than
     * UserService.
     */
    private val comService by lazy {
        RetrofitClient.getService(ComService::class.java)
    }

    suspend fun postPwdLogin(body: Map<String, String>): CommonResponse<LoginBean> {
        return apiCall { userService.postPwdLogin(body) }
    }

    suspend fun postSmsLogin(body: Map<String, String>): CommonResponse<LoginBean> {
        return apiCall { userService.postSmsLogin(body) }

    }

    suspend fun postSendCode(body: Map<String, String>): CommonResponse<ComBean> {
        return apiCall { userService.postSendCode(body) }
    }

    suspend fun postForgetPwd(body: Map<String, String>): CommonResponse<ComBean> {
        return apiCall { userService.postForgetPwd(body) }
    }

    suspend fun postRegister(body: Map<String, String>):CommonResponse<LoginBean>{
        return apiCall { userService.postRegister(body) }

    }

    /**
     * Sends no request body, unlike the other calls here.
     */
    suspend fun postQnToken():CommonResponse<ComBean>{
        return apiCall { comService.postQnToken() }
    }
}
