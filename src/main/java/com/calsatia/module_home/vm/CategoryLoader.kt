package com.calsatia.module_home.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeViewModel.loadCategory(){
        val response = withContext(Dispatchers.IO) {
            repository.getCategory()
        }
            // Back on the caller's dispatcher here; success fills mCategory, failure only reports
            // the message.
            executeResponse(response,{
                mCategory.value = response.data
            },{
                errMsg.value = response.message
            })

}
