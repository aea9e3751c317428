/*
 * Follows the same flow as BindAccountTask for the bind-ident call: BindIdentBeanRequest runs on
 * Dispatchers.IO, then executeResponse gets handlers that write mBindIdentBean or errMsg.
 */
package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BindIdentBeanTask(private val vm: MineViewModel, private val map: Map<String, String>) {

    suspend fun run(){
        val response = withContext(Dispatchers.IO) { BindIdentBeanRequest(vm, map).invoke() }

        response.executeResponse(   // 成功回调和失败回调
            { BindIdentBeanSuccess(vm, response).invoke() }, { BindIdentBeanError(vm, response).invoke()
        })
    }
}
