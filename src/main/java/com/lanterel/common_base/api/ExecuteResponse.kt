/*
 * Routes a CommonResponse to the caller's success or error block by its code, and treats one code
 * as an expired session.
 */
package com.lanterel.common_base.api

import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.SpUtils
import io.rong.imkit.RongIM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * 200 runs success; 20001 clears preferences, logs out of IM and opens login without calling either block;
 * other codes run error.
 */
suspend fun executeResponse(
    response: CommonResponse<Any?>,
    success: suspend CoroutineScope.() -> Unit,
    error: suspend CoroutineScope.() -> Unit
) {
    // coroutineScope supplies the CoroutineScope receiver that both blocks need, and it returns
    // only after everything they launch has finished.
    coroutineScope {
        when (response.code) {
            200 -> { success() }
            20001 -> {
                // 登录失效：清除本地数据并跳转登录页
                SpUtils.instance.clear()
                RongIM.getInstance().logout()
                RouterJump.goJump("/user/LoginActivity")
            }
            else -> { error() }
        }
    }
}

/**
 * Java callers see this overload as executeResponseOf. It delegates to the function above, so code
 * 20001 skips both blocks here too.
 */
@JvmName("executeResponseOf")
// 扩展写法：两个回调都以这次的响应为参数（it）
suspend fun <T> CommonResponse<T>.executeResponse(
    success: suspend CoroutineScope.(CommonResponse<T>) -> Unit,
    error: suspend CoroutineScope.(CommonResponse<T>) -> Unit
) = executeResponse(this, { success(this@executeResponse) }, { error(this@executeResponse) })
