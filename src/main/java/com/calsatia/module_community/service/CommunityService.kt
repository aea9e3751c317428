/*
 * Declares the suspend Retrofit endpoints the community module calls for its feeds, post detail,
 * banner, tags, posting, interactions, comments, likes, related posts, topics and search. Each
 * call posts a string map and returns the server's reply wrapped in CommonResponse, with the
 * payload type given per call. The /v1 paths send the map as the request body through Retrofit's
 * converter. The /api paths send it as form fields, and the topic call sends no parameters. Calls
 * must run inside a coroutine because every method is a suspend function.
 */
package com.calsatia.module_community.service

import com.calsatia.module_community.model.BannerBean
import com.calsatia.module_community.model.CommentBean
import com.calsatia.module_community.model.CommunityBean
import com.calsatia.module_community.model.CommunityBeanData
import com.calsatia.module_community.model.CommunityDetailBean
import com.calsatia.module_community.model.CommunityReleaseDynamicBean
import com.calsatia.module_community.model.DynamicTagBean
import com.calsatia.module_community.model.InteractListBean
import com.calsatia.module_community.model.TopicBean
import com.lanterel.common_base.api.CommonResponse
import com.lanterel.common_base.model.ComBean
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CommunityService {
    /**动态列表*/
    @POST("/v1/dynamic/index")
    suspend fun postCommunityItemList(@Body map: Map<String, String>): CommonResponse<CommunityBeanData>

    /**
     * 获取动态详情
     */
    @POST("/v1/dynamic/detail-dynamic")
    suspend fun postCommunityDynamicDetail(@Body map: Map<String, String>): CommonResponse<CommunityDetailBean>

    /**
     * banner
     */
    @POST("/v1/dynamic/banner")
    suspend fun postBanner(@Body map: Map<String, String>): CommonResponse<BannerBean>

    /**
     * 关注
     */
    @POST("/v1/user/follow")
    suspend fun postFollow(@Body map: Map<String, String>): CommonResponse<ComBean>

    /**获取标签列表*/
    @POST("/v1/dynamic/edit-dynamic")
    suspend fun postCommunityDynamicEditBean(@Body map: Map<String, String>): CommonResponse<List<DynamicTagBean>>

    /**提交动态*/
    @POST("/v1/dynamic/release-dynamic")
    suspend fun postCommunityReleaseDynamic(@Body map: Map<String, String>): CommonResponse<CommunityReleaseDynamicBean>

    /**互动列表*/
    @POST("/v1/dynamic/interact-list")
    suspend fun postInteractList(@Body map: Map<String, String>): CommonResponse<InteractListBean>

    /**
     * 评论
     */
    @POST("/v1/dynamic/push-comment")
    suspend fun postPushComment(@Body map: Map<String, String>): CommonResponse<CommentBean>

    /**
     * 点赞
     */
    @POST("/v1/dynamic/thumbs-up")
    suspend fun postThumbsUp(@Body map: Map<String, String>): CommonResponse<ComBean>

    /**
     * 相关信息
     */
    @POST("/v1/dynamic/about-list")
    suspend fun postDynamicAboutList(@Body map: Map<String, String>): CommonResponse<CommunityBeanData>

    /**社区的话题*/
    @POST("/api/topic")
    suspend fun postDynamicTopic(): CommonResponse<List<TopicBean>>

    /**关注*/
    @FormUrlEncoded
    @POST("/api/dynamicFollowList")
    suspend fun postDynamicFollowList(@FieldMap map: Map<String, String>): CommonResponse<List<CommunityBean>>

    /**推荐*/
    @FormUrlEncoded
    @POST("/api/dynamicTjList")
    suspend fun postDynamicTjList(@FieldMap map: Map<String, String>): CommonResponse<List<CommunityBean>>

    /**最新*/
    @FormUrlEncoded
    @POST("/api/dynamicNewList")
    suspend fun postDynamicNewList(@FieldMap map: Map<String, String>): CommonResponse<List<CommunityBean>>

    /**搜索全部*/
    @FormUrlEncoded
    @POST("/api/search_all")
    suspend fun postDynamicSearch(@FieldMap map: Map<String, String>): CommonResponse<List<CommunityBean>>


}
