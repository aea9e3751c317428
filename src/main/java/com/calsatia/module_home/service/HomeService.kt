/*
 * Declares the home module's Retrofit endpoints as suspend functions, so they must be called from
 * a coroutine, and each reply arrives wrapped in CommonResponse. Calls under /api send form fields
 * or nothing. Calls under /v1 send a string map as the request body. That difference is what
 * separates the two postBanner overloads and the two postRoomList overloads.
 */
package com.calsatia.module_home.service

import com.calsatia.module_home.model.BannerBean
import com.calsatia.module_home.model.BannerBean2
import com.calsatia.module_home.model.HomePageBean
import com.calsatia.module_home.model.HomeTagBean
import com.calsatia.module_home.model.RoomListBean
import com.calsatia.module_home.model.RoomTypeBean
import com.calsatia.module_home.model.SearchBean
import com.lanterel.common_base.api.CommonResponse
import com.lanterel.common_base.model.ComBean

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 首页接口
 */
interface HomeService {
    /**
     * 房间分类
     */
    @POST("/api/room_recommend_categories")
    suspend fun postRoomType(): CommonResponse<List<RoomTypeBean>>
    /**
     * 房间列表 根据分类分页给出
     */
    @FormUrlEncoded
    @POST("/api/room_recommend_room")
    suspend fun postRoomList(@Field("categories") categories: Int, @Field("page") page: Int): CommonResponse<List<RoomListBean>>

    /**
     * A GET with no parameters that returns the category tags as a list of HomeTagBean.
     */
    @GET("/v1/room/category")
    suspend fun getCategory(): CommonResponse<List<HomeTagBean>>

    /**
     * 轮播图
     */
    @FormUrlEncoded
    @POST("/api/carousel")
    suspend fun postBanner(@Field("xx") xx: String): CommonResponse<List<BannerBean>>

    /**
     * 置顶房间
     */
    @POST("/api/is_top")
    suspend fun postRoomTopList(): CommonResponse<List<RoomListBean>>

    /**
     * Kotlin picks this overload over the form-based postBanner when the argument is a Map, and it
     * returns a single BannerBean2 rather than a list.
     */
    @POST("/v1/dynamic/banner")
    suspend fun postBanner(@Body map: Map<String,String>): CommonResponse<BannerBean2>

    /**
     * Any keys for this overload travel inside the map body, and the reply is one HomePageBean
     * instead of a list of rooms.
     */
    @POST("/v1/room/room-list")
    suspend fun postRoomList(@Body map: Map<String,String>): CommonResponse<HomePageBean>

    @POST("/v1/util/search")
    suspend fun postRoomSearch(@Body map: Map<String,String>): CommonResponse<SearchBean>

    @POST("/v1/user/follow")
    suspend fun postFollowUser(@Body map: Map<String,String>): CommonResponse<ComBean>
}
