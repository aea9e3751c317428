package com.calsatia.module_home.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeViewModel.loadEnterRoom(map: Map<String, Any>){
        val response = withContext(Dispatchers.IO) {
            repository.postEnterRoom(map)
        }
            executeResponse(response,{
                enterRoomBean.value = response.data
            },{
                // The code is set before errMsg, so anything reacting to errMsg already sees the
                // matching code.
                code.value = response.code;errMsg.value = response.message
            })

}
