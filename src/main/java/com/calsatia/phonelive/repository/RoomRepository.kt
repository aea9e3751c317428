/*
 * Gives room screens a suspend-function layer over the backend: each method forwards its arguments
 * to one Retrofit service call and runs that call through the apiCall inherited from
 * BaseRepository, returning its CommonResponse unchanged. Every room request goes to the lazily
 * built AppService; only postQnToken uses ComService. The two service proxies are the only state,
 * created on first use and reused afterwards, and no method here needs another to have run first.
 */
package com.calsatia.phonelive.repository

import com.calsatia.EmjDetailBean
import com.calsatia.EmjInfoBean
import com.calsatia.GiftAboutBean
import com.calsatia.MangerListBean
import com.calsatia.MusicBean
import com.calsatia.RankInfoBean
import com.calsatia.RoomEditInfoBean
import com.calsatia.SeatInfoBean
import com.calsatia.SendGiftsBean
import com.calsatia.UserListBean
import com.calsatia.phonelive.service.AppService
import com.lanterel.common_base.api.BaseRepository
import com.lanterel.common_base.api.ComService
import com.lanterel.common_base.api.CommonResponse
import com.lanterel.common_base.api.RetrofitClient
import com.lanterel.common_base.model.ComBean

/**
 * 房间协程仓库
 */
class RoomRepository: BaseRepository() {
  /**
   * Built on first access through RetrofitClient. Kotlin's default lazy is synchronized, so
   * coroutines calling at the same time still share one instance. Every method except postQnToken
   * uses it.
   */
  private val appService by lazy { return@lazy RetrofitClient.getService(AppService::class.java) }
  /**
   * Read only by postQnToken, so this proxy is never built if that method is never called.
   */
  private val comService by lazy { return@lazy RetrofitClient.getService(ComService::class.java) }

  /**
   * 公屏消息飘屏礼物绘制信息获取
   */
  suspend fun getGiftInfo(): CommonResponse<GiftAboutBean> {
    // The request is passed as a lambda, so the service call happens inside apiCall rather than
    // before it. This method takes no body.
    return apiCall { appService.getGiftInfo() }
  }

  /**
   * 表情绘制信息
   */
  suspend fun getEmjInfo(): CommonResponse<List<EmjInfoBean>> {
    return apiCall { appService.getEmjInfo() }
  }

  /**
   * 获取麦位列表
   */
  suspend fun postMicrophone(body: Map<String, String>): CommonResponse<List<SeatInfoBean>> {
    // The body map reaches the service as given, with no keys checked or added here, so the caller
    // must supply every field the endpoint expects.
    return apiCall { appService.postMicrophone(body) }
  }

  /**
   * 申请上麦
   */
  suspend fun postOnMicrophone(body: Map<String, String>): CommonResponse<ComBean> {
    return apiCall { appService.postOnMicrophone(body) }
  }

  /**
   * 上麦通知接口
   */
  suspend fun postUpMicrophone(body: Map<String, String>): CommonResponse<ComBean> {
    return apiCall { appService.postUpMicrophone(body) }
  }

  /**
   * 下麦通知接口
   */
  suspend fun postDownMicrophone(body: Map<String, String>): CommonResponse<ComBean> {
    return apiCall { appService.postDownMicrophone(body) }
  }

  /**
   * 设置闭麦
   */
  suspend fun postSetMicrophone(body: Map<String, String>): CommonResponse<ComBean> {
    return apiCall { appService.postSetMicrophone(body) }
  }

  /**
   * 获取用户列表
   */
  suspend fun postUserList(body: Map<String, String>): CommonResponse<UserListBean> {
    return apiCall { appService.postUserList(body) }
  }

  /**
   * 退出房间
   */
  suspend fun postRoomOut(body: Map<String, String>): CommonResponse<ComBean> {
    // Like the other ComBean calls, this returns only the generic response wrapper and no room
    // data.
    return apiCall { appService.postRoomOut(body) }
  }

  /**
   * 设置房间声音
   */
  suspend fun postRoomSetSound(body: Map<String, String>): CommonResponse<ComBean> {
    return apiCall { appService.postRoomSetSound(body) }
  }

  /**
   * 设置房间发言
   */
  suspend fun postRoomSetSpeak(body: Map<String, String>): CommonResponse<ComBean> {
    return apiCall { appService.postRoomSetSpeak(body) }
  }

  /**
   * 房间信息获取
   */
  suspend fun postRoomInfo(body: Map<String, String>): CommonResponse<RoomEditInfoBean> {
    return apiCall { appService.postRoomInfo(body) }
  }

  /**
   * 修改房间信息
   */
  suspend fun postRoomModify(body: Map<String, String>): CommonResponse<RoomEditInfoBean> {
    return apiCall { appService.postRoomModify(body) }
  }

  /**
   * 获取表情详情
   */
  suspend fun postEmjDetail(body: Map<String, String>): CommonResponse<EmjDetailBean> {
    return apiCall { appService.postEmjDetail(body) }
  }

  /**
   * 赠送礼物
   */
  suspend fun postSendGift(body: Map<String, String>): CommonResponse<SendGiftsBean> {
    // Unlike the follow and collect calls, this returns a SendGiftsBean, so the caller gets a
    // typed gift result.
    return apiCall { appService.postSendGift(body) }
  }

  /**
   * 关注操作
   */
  suspend fun postUserFollow(body: Map<String, String>): CommonResponse<ComBean> {
    return apiCall { appService.postUserFollow(body) }
  }

  /**
   * 关注或者取消关注
   */
  suspend fun postRoomCollect(body: Map<String, String>): CommonResponse<ComBean> {
    // This shares its parameter and result types with postUserFollow; the two differ only in which
    // AppService endpoint they call.
    return apiCall { appService.postRoomCollect(body) }
  }

  /**
   * 获取房间管理列表
   */
  suspend fun postMangerList(body: Map<String, String>): CommonResponse<MangerListBean> {
    return apiCall { appService.postMangerList(body) }
  }

  /**
   * 设置或取消管理员
   */
  suspend fun postSetManger(body: Map<String, String>): CommonResponse<ComBean> {
    return apiCall { appService.postSetManger(body) }
  }

  /**
   * 清除麦上礼物
   */
  suspend fun postRoomClearGift(body: Map<String, String>): CommonResponse<ComBean> {
    return apiCall { appService.postRoomClearGift(body) }
  }

  /**
   * 我的音乐列表
   */
  suspend fun postMyMusic(body: Map<String, String>): CommonResponse<MusicBean> {
    return apiCall { appService.postMyMusic(body) }
  }

  /**
   * 获取音乐库
   */
  suspend fun postLibMusic(body: Map<String, String>): CommonResponse<MusicBean> {
    return apiCall { appService.postLibMusic(body) }
  }

  /**
   * 添加音乐
   */
  suspend fun postAddMusic(body: Map<String, String>): CommonResponse<MusicBean> {
    return apiCall { appService.postAddMusic(body) }
  }

  /**
   * 打赏榜
   */
  suspend fun postRankList(body: Map<String, String>): CommonResponse<List<RankInfoBean>> {
    // The payload is a plain list, as with getEmjInfo and postMicrophone, rather than a wrapper
    // bean.
    return apiCall { appService.postRankList(body) }
  }

  /**
   * 获取七牛token
   */
  suspend fun postQnToken(): CommonResponse<ComBean> {
    // This is the only call routed to comService, and like getGiftInfo and getEmjInfo it sends no
    // body.
    return apiCall { comService.postQnToken() }
  }
}
