/*
 * Sends the message module's network requests through a Retrofit service that is created lazily.
 * Each method passes its request map unchanged to the matching MessageService call inside the base
 * class's apiCall and returns the CommonResponse it yields.
 */
package com.calsatia.module_message.repository

import com.calsatia.module_message.model.ChatUserInfoBean
import com.calsatia.module_message.service.MessageService
import com.lanterel.common_base.api.BaseRepository
import com.lanterel.common_base.api.CommonResponse
import com.lanterel.common_base.api.RetrofitClient
import com.lanterel.common_base.model.ComBean
import com.lanterel.common_base.model.UserInfoBean

class MessageRepository : BaseRepository() {
  /**
   * Created on first use, so the service is only fetched from RetrofitClient once a request below
   * actually runs.
   */
  private val munService by lazy { RetrofitClient.getService(MessageService::class.java) }

  //  聊天ui
  suspend fun postChatInfo(
    map: Map<String, String>
  ): CommonResponse<ChatUserInfoBean> {
    return apiCall(call = { munService.postChatInfo(map) })
  }

  // 其他用户详情
  suspend fun postUserInfo(
    map: Map<String, String>
  ): CommonResponse<UserInfoBean> {
    return apiCall(call = { munService.postUserInfo(map) })
  }

  // 赠送钻石
  suspend fun postGiveDiamond(
    map: Map<String, String>
  ): CommonResponse<ComBean> {
    return apiCall(call = { munService.postGiveDiamond(map) })
  }
}
