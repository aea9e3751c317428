package com.calsatia.module_home.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeViewModel.loadBannerBean(map: Map<String, Any>){
        // 将网络请求放在IO线程执行，并获取最终响应对象
        val response = withContext(Dispatchers.IO) {
            repository.postBannerBean(map)
        }
            // Runs after withContext returns, so both callbacks execute on the caller's dispatcher
            // rather than on IO.
            executeResponse(response,{
                bannerBean.value = response.data
            },{
                errMsg.value = response.message
            })

}
