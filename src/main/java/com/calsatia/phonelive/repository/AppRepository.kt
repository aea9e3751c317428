/*
 * Gives callers suspend functions for user info, VIP info, seat status, going on and off a seat,
 * the room list, version update and entering a room. Each one passes its arguments unchanged to a
 * Retrofit service and wraps that call in the inherited apiCall. Most requests go to AppService;
 * the room list and room entry go to the shared ComService.
 */
package com.calsatia.phonelive.repository

import com.calsatia.RoomMaiAboutBean
import com.calsatia.RoomVipInfoBean
import com.calsatia.SeatStatusBean
import com.calsatia.UpDateBean
import com.calsatia.phonelive.service.AppService
import com.lanterel.common_base.api.BaseRepository
import com.lanterel.common_base.api.ComService
import com.lanterel.common_base.api.CommonResponse
import com.lanterel.common_base.api.RetrofitClient
import com.lanterel.common_base.model.RoomBean
import com.lanterel.common_base.model.RoomInfoBean
import com.lanterel.common_base.model.UserInfoBean

class AppRepository : BaseRepository() {
    /**
     * Built on first use, so the Retrofit proxy is only created once a request needs it; later
     * calls reuse the same instance.
     */
    private val appService: AppService by lazy {
        RetrofitClient.getService(AppService::class.java)
    }
    /**
     * Used only by the room list and enter-room requests.
     */
    private val comService: ComService by lazy {
        RetrofitClient.getService(ComService::class.java)
    }

    suspend fun postUserInfo(map: Map<String, String>): CommonResponse<UserInfoBean?> {
        return apiCall { appService.postUserInfo(map) }
    }

    /**
     * Takes just the user id rather than a parameter map.
     */
    suspend fun postVipInfo(uid: String): CommonResponse<RoomVipInfoBean?> {
        return apiCall { appService.postVipInfo(uid) }
    }

    //获取直播间的合麦信息
    suspend fun postSeatStatusInfo(uid: String): CommonResponse<SeatStatusBean?> {
        return apiCall { appService.postSeatStatusInfo(uid) }
    }

    //上麦
    suspend fun postSeatUpInfo(map: Map<String, String>): CommonResponse<RoomMaiAboutBean?> {
        return apiCall { appService.postSeatUpInfo(map) }
    }

    //下麦
    suspend fun postSeatGoInfo(map: Map<String, String>): CommonResponse<List<String>?> {
        // Leaving a seat yields a nullable list of strings instead of a bean.
        return apiCall { appService.postSeatGoInfo(map) }
    }

    //房间列表
    suspend fun postRoomInfo(map: Map<String, String>): CommonResponse<List<RoomInfoBean>?> {
        return apiCall { comService.postRoomInfo(map) }
    }

    //版本升级
    suspend fun postUpdate(body: Map<String, String>): CommonResponse<UpDateBean?> {
        return apiCall { appService.postUpdate(body) }
    }

    //进入直播间
    suspend fun postEnterRoom(map: Map<String, String>): CommonResponse<RoomBean?> {
        return apiCall { comService.postEnterRoom(map) }
    }
}
