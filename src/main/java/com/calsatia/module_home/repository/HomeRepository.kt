/*
 * Gives the home screen suspend functions that forward their arguments unchanged to a Retrofit
 * service and return whatever the inherited apiCall wrapper yields as a CommonResponse. Home
 * endpoints go through homeService, while room info and room entry go through comService. Both
 * services are created lazily on first use, and the methods share no other state or required call
 * order.
 */
package com.calsatia.module_home.repository

import com.calsatia.module_home.model.BannerBean
import com.calsatia.module_home.model.BannerBean2
import com.calsatia.module_home.model.HomePageBean
import com.calsatia.module_home.model.HomeTagBean
import com.calsatia.module_home.model.RoomListBean
import com.calsatia.module_home.model.RoomTypeBean
import com.calsatia.module_home.model.SearchBean
import com.calsatia.module_home.service.HomeService
import com.lanterel.common_base.api.BaseRepository
import com.lanterel.common_base.api.ComService
import com.lanterel.common_base.api.CommonResponse
import com.lanterel.common_base.api.RetrofitClient
import com.lanterel.common_base.model.ComBean
import com.lanterel.common_base.model.RoomBean
import com.lanterel.common_base.model.RoomInfoBean

/**
 * Each method is a single-expression body, so its return type is fixed by the declaration and not
 * inferred.
 */
class HomeRepository : BaseRepository() {
    //retrofit 动态代理类
    private val homeService by lazy { RetrofitClient.getService(HomeService::class.java) }

    /**
     * Only postRoomInfo and postEnterRoom touch this, so it is built only if one of them runs.
     */
    private val comService by lazy { RetrofitClient.getService(ComService::class.java) }

    /**
     * 获取首頁banner
     */
    suspend fun postBanner(xx: String): CommonResponse<out List<BannerBean>> =
        apiCall { homeService.postBanner(xx) }

    /**
     * 获取分类列表
     */
    suspend fun postRoomType(): CommonResponse<out List<RoomTypeBean>> =
        apiCall { homeService.postRoomType() }

    /**
     * 获取热门
     */
    suspend fun postRoomTopList(): CommonResponse<out List<RoomListBean>> =
        apiCall { homeService.postRoomTopList() }

    /**
     * 获取分类下房间列表
     */
    suspend fun postRoomList(
        categories: Int,
        page: Int
    ): CommonResponse<out List<RoomListBean>> =
        apiCall { homeService.postRoomList(categories,page) }

    /**
     * 获取房间信息
     */
    suspend fun postRoomInfo(map: Map<String, String>): CommonResponse<out List<RoomInfoBean>> =
        apiCall { comService.postRoomInfo(map) }


    /**
     * 进入房间
     */
    suspend fun postEnterRoom(map: Map<String, String>): CommonResponse<RoomBean> =
        apiCall { comService.postEnterRoom(map) }

    /**
     * Overloads the Int-based postRoomList by parameter type; this map form returns one
     * HomePageBean instead of a list.
     */
    suspend fun postRoomList(map: Map<String, String>): CommonResponse<HomePageBean> =
        apiCall { homeService.postRoomList(map) }

    /**
     * The search parameters travel only inside the map, so its keys must match what the endpoint
     * expects.
     */
    suspend fun postRoomSearch(map: Map<String, String>): CommonResponse<SearchBean> =
        apiCall { homeService.postRoomSearch(map) }

    /**
     * Returns a ComBean, not a room type.
     */
    suspend fun postFollowUser(map: Map<String, String>): CommonResponse<ComBean> =
        apiCall { homeService.postFollowUser(map) }

    /**
     * Overloads postBanner: passing a String gives a list of BannerBean, while passing a map gives
     * a single BannerBean2.
     */
    suspend fun postBanner(map: Map<String, String>): CommonResponse<BannerBean2> =
        apiCall { homeService.postBanner(map) }

    /**
     * Needs no arguments and returns a list of HomeTagBean.
     */
    suspend fun getCategory():  CommonResponse<out List<HomeTagBean>> =
        apiCall {  homeService.getCategory() }
}
