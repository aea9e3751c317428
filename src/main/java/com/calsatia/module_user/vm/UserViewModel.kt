/*
 * Exposes the account requests (password login, SMS login, code sending, password reset,
 * registration, upload token) to the UI as LiveData. Each public method starts a coroutine with
 * BaseViewModel's launch, runs the matching UserRepository call on Dispatchers.IO, then passes the
 * response to executeResponse, whose success or error lambda writes into a LiveData field. errMsg
 * is shared by all six requests, and mLoginUser by the three that yield a LoginBean, so observers
 * cannot tell which call produced a value.
 */
package com.calsatia.module_user.vm

import androidx.lifecycle.MutableLiveData
import com.calsatia.module_user.model.LoginBean
import com.calsatia.module_user.repository.UserRepository
import com.lanterel.common_base.api.executeResponse
import com.lanterel.common_base.base.BaseViewModel
import com.lanterel.common_base.model.ComBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserViewModel : BaseViewModel() {
    //用户登录
    val mLoginUser = MutableLiveData<LoginBean>()
    //通用数据返回值
    val mCommonData = MutableLiveData<ComBean>()
    //验证码获取短信
    val mSmsCode = MutableLiveData<ComBean>()
    //获取七牛token接口数据
    val mQnToken = MutableLiveData<ComBean>()

    //成功信息提示
    val sulMsg = MutableLiveData<String>()
    //失败信息提示
    val errMsg = MutableLiveData<String>()

    /**
     * Built on the first request and then reused by every method; Kotlin's default lazy
     * initialisation is synchronized.
     */
    private val repository: UserRepository by lazy {
        UserRepository()
    }

    fun pwdLogin(body: Map<String, String>) {
        launch {
            val response =
                withContext(Dispatchers.IO) { repository.postPwdLogin(body) }
            // These lambdas assign .value, which LiveData accepts only on the main thread, so this
            // depends on launch resuming on the main thread once withContext returns.
            executeResponse(
                response,
                success = {
                    mLoginUser.value = response.data
                },
                error = {
                    errMsg.value = response.message
                }
            )
        }
    }

    /**
     * Same flow as pwdLogin and the same targets, so a success here also reaches mLoginUser
     * observers.
     */
    fun smsLogin(body: Map<String, String>) {
        launch {
            val response =
                withContext(Dispatchers.IO) { repository.postSmsLogin(body) }
            executeResponse(
                response,
                success = {
                    mLoginUser.value = response.data
                },
                error = {
                    errMsg.value = response.message
                }
            )
        }
    }
    /**
     * The result goes to mSmsCode rather than mCommonData, so it can be observed apart from the
     * password-reset result.
     */
    fun sendCode(body: Map<String, String>) {
        launch {
            val response =
                withContext(Dispatchers.IO) { repository.postSendCode(body) }
            executeResponse(
                response,
                success = {
                    mSmsCode.value = response.data
                },
                error = {
                    errMsg.value = response.message
                }
            )
        }
    }

    /**
     * On success this writes both the data and the server message, and sulMsg is also written by
     * register.
     */
    fun forgetPwd(body: Map<String, String>) {
        launch {
            val response =
                withContext(Dispatchers.IO) { repository.postForgetPwd(body) }
            executeResponse(
                response,
                success = {
                    mCommonData.value = response.data
                    sulMsg.value = response.message
                },
                error = {
                    errMsg.value = response.message
                }
            )
        }
    }


    /**
     * A successful registration fills mLoginUser just like a login.
     */
    fun register(body: Map<String, String>) {
        launch {
            val response =
                withContext(Dispatchers.IO) { repository.postRegister(body) }
            executeResponse(
                response,
                success = {
                    mLoginUser.value = response.data
                    sulMsg.value = response.message
                },
                error = {
                    errMsg.value = response.message
                }
            )
        }
    }

    /**
     * Takes no body, and its result lands only in mQnToken.
     */
    fun qnToken() {
        launch {
            val response =
                withContext(Dispatchers.IO) { repository.postQnToken() }
            executeResponse(
                response,
                success = {
                    mQnToken.value = response.data
                },
                error = {
                    errMsg.value = response.message
                }
            )
        }
    }
}
