package com.calsatia.phonelive.vm

import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sizzlerStake(viewModel: GameViewModel, body: MutableMap<String, Any>) {
   val response =
      withContext(Dispatchers.IO) { viewModel.repository.postSizzlerStake(body) }
   // Both outcomes forward the server message; success also raises the stake flag.
   executeResponse(response, {
      viewModel.isToStake.postValue(true)
      viewModel.exceptionEvent.value = response.message
   }, {
      viewModel.exceptionEvent.value = response.message
   })
}
