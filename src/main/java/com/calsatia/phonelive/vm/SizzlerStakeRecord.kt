package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sizzlerStakeRecord(viewModel: GameViewModel,body: MutableMap<String, Any>) {
   val response =
      withContext(Dispatchers.IO) { viewModel.repository.postSizzlerStakeRecord(body) }
   executeResponse(response, {
      viewModel.mGameSizzlerTzBean.value = response.data
   }, {
      viewModel.errMsg.value = response.message
   })
}
