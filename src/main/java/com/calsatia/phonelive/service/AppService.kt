/*
 * Declares the room-side HTTP endpoints as a Retrofit interface whose suspend methods a Retrofit
 * instance turns into calls. Each method sends one request and returns the parsed envelope:
 * CommonResponse for almost every call, and CommonNewResponse for the pay order. The four /api
 * endpoints send form-encoded fields. The /v1 endpoints either take no arguments (the two GETs) or
 * send a Map<String, String> as the request body through whatever converter the Retrofit builder
 * installs, so numbers and flags must be turned into strings first. Because every path starts with
 * a slash, each relative path resolves from the host root and drops any path in the base URL. The
 * pay order uses an absolute URL, so it ignores the base URL entirely.
 */
package com.calsatia.phonelive.service

import com.calsatia.EmjDetailBean
import com.calsatia.EmjInfoBean
import com.calsatia.GiftAboutBean
import com.calsatia.MangerListBean
import com.calsatia.MusicBean
import com.calsatia.RankInfoBean
import com.calsatia.RoomEditInfoBean
import com.calsatia.RoomMaiAboutBean
import com.calsatia.RoomVipInfoBean
import com.calsatia.SeatInfoBean
import com.calsatia.SeatStatusBean
import com.calsatia.SendGiftsBean
import com.calsatia.UpDateBean
import com.calsatia.UserListBean
import com.lanterel.common_base.api.CommonNewResponse
import com.lanterel.common_base.api.CommonResponse
import com.lanterel.common_base.model.ComBean
import com.lanterel.common_base.model.PayInfoBean
import com.lanterel.common_base.model.UserInfoBean

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface AppService {

    //房间麦位状态
    @FormUrlEncoded
    @POST("/api/microphone_status")
    suspend fun postSeatStatusInfo(@Field("uid") uid: String): CommonResponse<SeatStatusBean>

    //上麦弹窗信息
    @FormUrlEncoded
    @POST("/api/up_microphone")
    suspend fun postSeatUpInfo(@FieldMap map: Map<String, String>): CommonResponse<RoomMaiAboutBean>

    //上麦列表弹窗选择
    @FormUrlEncoded
    @POST("/api/go_microphone")
    suspend fun postSeatGoInfo(@FieldMap map: Map<String, String>): CommonResponse<MutableList<String>?>

    //礼物配置
    @GET("/v1/room/gifts")
    suspend fun getGiftInfo(): CommonResponse<GiftAboutBean>

    //发送礼物
    @POST("/v1/room/gift-queue")
    suspend fun postSendGift(@Body map: Map<String, String>): CommonResponse<SendGiftsBean>

    //支付下单
    @POST("https://pay.service.example/v1/unifiedorder")
    suspend fun postNeedPay(@Body map: Map<String, String>): CommonNewResponse<PayInfoBean>

    //获取用户vip信息
    @FormUrlEncoded
    @POST("/api/get_user_vip")
    suspend fun postVipInfo(@Field("uid") uid: String): CommonResponse<RoomVipInfoBean>

    //房间编辑信息
    @POST("/v1/room/modify")
    suspend fun postRoomModify(@Body map: Map<String, String>): CommonResponse<RoomEditInfoBean>

    //房间编辑信息-获取
    @POST("/v1/room/info")
    suspend fun postRoomInfo(@Body map: Map<String, String>): CommonResponse<RoomEditInfoBean>

    //房间收藏
    @POST("/v1/user/room-collect")
    suspend fun postRoomCollect(@Body map: Map<String, String>): CommonResponse<ComBean>

    //用户信息
    @POST("/v1/user/other")
    suspend fun postUserInfo(@Body map: Map<String, String>): CommonResponse<UserInfoBean>

    //排行榜
    @POST("/v1/util/ranking-list")
    suspend fun postRankList(@Body map: Map<String, String>): CommonResponse<MutableList<RankInfoBean>?>

    //房间清空本场贡献
    @POST("/v1/room/clear-gift-count")
    suspend fun postRoomClearGift(@Body map: Map<String, String>): CommonResponse<ComBean>

    //房间踢人
    @POST("/v1/room/kick-out")
    suspend fun postRoomOut(@Body map: Map<String, String>): CommonResponse<ComBean>

    //用户列表
    @POST("/v1/room/user-list")
    suspend fun postUserList(@Body map: Map<String, String>): CommonResponse<UserListBean>

    //下麦
    @POST("/v1/room/down-microphone")
    suspend fun postDownMicrophone(@Body map: Map<String, String>): CommonResponse<ComBean>

    //上麦
    @POST("/v1/room/on-microphone")
    suspend fun postOnMicrophone(@Body map: Map<String, String>): CommonResponse<ComBean>

    //用户关注
    @POST("/v1/user/follow")
    suspend fun postUserFollow(@Body map: Map<String, String>): CommonResponse<ComBean>

    //版本更新
    @POST("/v1/version/update")
    suspend fun postUpdate(@Body map: Map<String, String>): CommonResponse<UpDateBean>

    //表情列表
    @GET("/v1/room/emoji-list")
    suspend fun getEmjInfo(): CommonResponse<MutableList<EmjInfoBean>>

    //表情详情
    @POST("/v1/room/emoji")
    suspend fun postEmjDetail(@Body map: Map<String, String>): CommonResponse<EmjDetailBean>

    //房间麦位获取
    @POST("/v1/room/microphone")
    suspend fun postMicrophone(@Body map: Map<String, String>): CommonResponse<MutableList<SeatInfoBean>?>

    //管理员列表
    @POST("/v1/room/manger-list")
    suspend fun postMangerList(@Body map: Map<String, String>): CommonResponse<MangerListBean>

    //添加/移除管理
    @POST("/v1/room/set-manager")
    suspend fun postSetManger(@Body map: Map<String, String>): CommonResponse<ComBean>

    //音乐资源库
    @POST("/v1/room/music-libs")
    suspend fun postLibMusic(@Body map: Map<String, String>): CommonResponse<MusicBean>

    //音乐资源库-添加
    @POST("/v1/room/add-music")
    suspend fun postAddMusic(@Body map: Map<String, String>): CommonResponse<MusicBean>

    //我的音乐库列表
    @POST("/v1/room/my-music")
    suspend fun postMyMusic(@Body map: Map<String, String>): CommonResponse<MusicBean>

    //上/下麦
    @POST("/v1/room/up-microphone")
    suspend fun postUpMicrophone(@Body map: Map<String, String>): CommonResponse<ComBean>

    //闭麦 静音
    @POST("/v1/room/set-microphone")
    suspend fun postSetMicrophone(@Body map: Map<String, String>): CommonResponse<ComBean>
    //静音
    @POST("/v1/room/set-sound")
    suspend fun postRoomSetSound(@Body map: Map<String, String>): CommonResponse<ComBean>
    //房间-禁言
    @POST("/v1/room/set-speak")
    suspend fun postRoomSetSpeak(@Body map: Map<String, String>): CommonResponse<ComBean>

}
