package com.calsatia.module_community.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 最新动态列表刷新加载器
class DynamicNewListLoader(private val viewModel: CommunityViewModel, private val map: Map<*, *>) {

    // 直接使用协程处理
    suspend fun load() {
        val response = withContext(Dispatchers.IO) {
            viewModel.repository.postDynamicNewList(map)
        }

        // Back on the caller's dispatcher here; LiveData.value must be set on the main thread, so
        // call load() from there.
        executeResponse(
            response,
            { (viewModel.mCommunityList as MutableLiveData<Any?>).value = response.data },
            { viewModel.errMsg.value = response.message })
    }
}
