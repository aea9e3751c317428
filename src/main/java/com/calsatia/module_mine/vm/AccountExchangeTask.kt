/*
 * Runs one account-exchange call: requestAccountExchange runs on the IO dispatcher, and its
 * response then goes to executeResponse with the success and error handlers.
 */
package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountExchangeTask(private val vm: MineViewModel, private val map: Map<String, String>) {

    suspend fun run(){
        // withContext suspends until the IO call returns, so both handlers get a completed
        // response.
        val response = withContext(Dispatchers.IO) { requestAccountExchange(vm, map) }
        response.executeResponse(   // 成功回调和失败回调
            { accountExchangeSuccess(vm, response) }, { accountExchangeError(vm, response)
        })
    }

}
