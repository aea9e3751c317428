/*
 * Declares the Retrofit endpoints behind MessageRepository. Each suspend method posts its string
 * map as the request body to a fixed path and returns a typed CommonResponse.
 */
package com.calsatia.module_message.service

import com.calsatia.module_message.model.ChatUserInfoBean
import com.lanterel.common_base.api.CommonResponse
import com.lanterel.common_base.model.ComBean
import com.lanterel.common_base.model.UserInfoBean
import retrofit2.http.Body
import retrofit2.http.POST

interface MessageService {
  //  聊天ui
  @POST("/v1/user/info")
  suspend fun postChatInfo(
    @Body map: Map<String, String>
  ): CommonResponse<ChatUserInfoBean>

  // 其他用户详情
  @POST("/v1/user/other")
  suspend fun postUserInfo(
    @Body map: Map<String, String>
  ): CommonResponse<UserInfoBean>

  // 赠送钻石
  @POST("/v1/account/give-diamond")
  suspend fun postGiveDiamond(
    @Body map: Map<String, String>
  ): CommonResponse<ComBean>
}
