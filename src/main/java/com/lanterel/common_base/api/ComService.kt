package com.lanterel.common_base.api

import com.lanterel.common_base.model.ComBean
import com.lanterel.common_base.model.RoomBean
import com.lanterel.common_base.model.RoomInfoBean
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 各模块共用的接口
 */
interface ComService {

    //七牛上传token
    @POST("/v1/util/qiniu-token")
    suspend fun postQnToken(): CommonResponse<ComBean>

    //房间信息
    @POST("/v1/room/room-info")
    suspend fun postRoomInfo(@Body map: Map<String, String>): CommonResponse<List<RoomInfoBean>?>

    //进入直播间
    @POST("/v1/room/enter-room")
    suspend fun postEnterRoom(@Body map: Map<String, String>): CommonResponse<RoomBean>
}
