package com.lanterel.common_base.api

import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.SpUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * 200 runs successBlock; 20001 clears preferences and opens login without calling either block;
 * other codes run errorBlock.
 */
suspend fun executeResponse(
    response: CommonResponse<Any>,
    successBlock: suspend CoroutineScope.() -> Unit,
    errorBlock: suspend CoroutineScope.() -> Unit
) {
    coroutineScope {
        when (response.code) {
            200 -> { successBlock() }
            20001 -> {
                // 登录失效：清除本地数据并跳转登录页
                SpUtils.instance.clear()
                RouterJump.goJump("/user/LoginActivity")
            }
            else -> { errorBlock() }
        }
    }
}
