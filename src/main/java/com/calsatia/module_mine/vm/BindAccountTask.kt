/*
 * Binds an account: BindAccountRequest runs on the IO dispatcher, then executeResponse gets
 * handlers that put the data into mbindAccountBean or the message into errMsg.
 */
package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BindAccountTask(private val vm: MineViewModel, private val map: Map<String, String>) {

    suspend fun run(){
        val response = withContext(Dispatchers.IO) { BindAccountRequest(vm, map).invoke() }

        response.executeResponse(   // 成功回调和失败回调
            { BindAccountSuccess(vm, response).invoke() }, { BindAccountError(vm, response).invoke()
        })
    }

}
