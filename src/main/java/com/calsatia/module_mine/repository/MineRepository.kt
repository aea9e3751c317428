/*
 * Gives the "mine" screens one suspend entry point per remote call. Each public method passes its
 * argument, if it has one, unchanged to the matching method on a Retrofit service. It runs that
 * call inside the apiCall block inherited from BaseRepository and returns the resulting
 * CommonResponse. Every method uses mineService except postQnToken and postEnterRoom, which go to
 * comService. Neither service proxy is built until a method first touches it, and the class holds
 * no other state, so calls need no particular order.
 */
package com.calsatia.module_mine.repository

import com.calsatia.module_community.model.CommunityCommentBean
import com.calsatia.module_mine.model.CollectListBean
import com.calsatia.module_mine.model.ExchangeRecordBean
import com.calsatia.module_mine.model.ExchangeValueBean
import com.calsatia.module_mine.model.FriendListBean
import com.calsatia.module_mine.model.GiftBagBean
import com.calsatia.module_mine.model.GiftRecordBean
import com.calsatia.module_mine.model.HeadWearBean
import com.calsatia.module_mine.model.MineBean
import com.calsatia.module_mine.model.MyBlackDiamondBean
import com.calsatia.module_mine.model.MyDiamondBean
import com.calsatia.module_mine.model.MyUserInfoBean
import com.calsatia.module_mine.model.RechargeBean
import com.calsatia.module_mine.model.SeatJavaBean
import com.calsatia.module_mine.model.UserHomeBean
import com.calsatia.module_mine.model.WithdrawRecordBean
import com.calsatia.module_mine.service.MineService
import com.lanterel.common_base.api.BaseRepository
import com.lanterel.common_base.api.ComService
import com.lanterel.common_base.api.CommonResponse
import com.lanterel.common_base.api.RetrofitClient
import com.lanterel.common_base.model.ComBean
import com.lanterel.common_base.model.PayInfoBean
import com.lanterel.common_base.model.RoomBean

/**
 * The only thing used from BaseRepository is apiCall. The methods add no checks, retries or result
 * mapping of their own, so any change to how failures reach callers belongs in apiCall or in the
 * service interfaces.
 */
class MineRepository : BaseRepository() {

    /**
     * Built on first access through RetrofitClient.getService. Kotlin's default lazy is
     * synchronized, so concurrent first calls from different coroutines get the same instance.
     * Constructing a repository therefore costs nothing until a request is made.
     */
    private val mineService: MineService by lazy {
        RetrofitClient.getService(MineService::class.java)
    }

    /**
     * Second lazy proxy. Only postQnToken and postEnterRoom read it, so a repository that never
     * calls those two never creates it.
     */
    private val comService: ComService by lazy {
        RetrofitClient.getService(ComService::class.java)
    }

    /**
     * Like postHeadWear and postGiftBag, this returns a list in the response rather than a single
     * bean, so callers walk the data instead of reading one object.
     */
    suspend fun postMicrophone(body: Map<String, String>): CommonResponse<List<SeatJavaBean>> {
        return apiCall { mineService.postMicrophone(body) }
    }

    /**
     * The map is forwarded as given. Nothing here checks its keys or values, so an empty or
     * incomplete map still reaches the service, and any rejection comes back through the response.
     */
    suspend fun postUserDynamic(map: Map<String, String>): CommonResponse<CommunityCommentBean> {
        return apiCall { mineService.postUserDynamic(map) }
    }

    suspend fun postDeleteDynamic(map: Map<String, String>): CommonResponse<ComBean> {
        return apiCall { mineService.postDeleteDynamic(map) }
    }

    suspend fun postFollow(map: Map<String, String>): CommonResponse<ComBean> {
        return apiCall { mineService.postFollow(map) }
    }

    suspend fun postCollectList(map: Map<String, String>): CommonResponse<CollectListBean> {
        return apiCall { mineService.postCollectList(map) }
    }

    suspend fun postRoomCollect(map: Map<String, String>): CommonResponse<ComBean> {
        return apiCall { mineService.postRoomCollect(map) }
    }

    suspend fun postFriend(map: Map<String, String>): CommonResponse<FriendListBean> {
        return apiCall { mineService.postFriend(map) }
    }

    suspend fun postGiftRecord(map: Map<String, String>): CommonResponse<GiftRecordBean> {
        return apiCall { mineService.postGiftRecord(map) }
    }

    suspend fun postUserHome(map: Map<String, String>): CommonResponse<UserHomeBean> {
        return apiCall { mineService.postUserHome(map) }
    }

    suspend fun postDelPhoto(map: Map<String, String>): CommonResponse<ComBean> {
        return apiCall { mineService.postDelPhoto(map) }
    }

    suspend fun postUploadPhoto(map: Map<String, String>): CommonResponse<ComBean> {
        return apiCall { mineService.postUploadPhoto(map) }
    }

    suspend fun postWithdrawApply(map: Map<String, String>): CommonResponse<ComBean> {
        return apiCall { mineService.postWithdrawApply(map) }
    }

    suspend fun postBindAccount(map: Map<String, String>): CommonResponse<ComBean> {
        return apiCall { mineService.postBindAccount(map) }
    }

    suspend fun postExchangeValue(map: Map<String, String>): CommonResponse<ExchangeValueBean> {
        return apiCall { mineService.postExchangeValue(map) }
    }

    suspend fun postAccountExchange(map: Map<String, String>): CommonResponse<ComBean> {
        return apiCall { mineService.postAccountExchange(map) }
    }

    /**
     * postDoRechargeWxpay and postDoRechargeAlipay take the same kind of map and both yield
     * PayInfoBean. They differ only in which service method they invoke, so any change to payment
     * data handling usually has to touch both.
     */
    suspend fun postDoRechargeWxpay(map: Map<String, String>): CommonResponse<PayInfoBean> {
        return apiCall { mineService.postDoRechargeWxpay(map) }
    }

    suspend fun postDoRechargeAlipay(map: Map<String, String>): CommonResponse<PayInfoBean> {
        return apiCall { mineService.postDoRechargeAlipay(map) }
    }

    suspend fun postSetHeadWear(map: Map<String, String>): CommonResponse<ComBean> {
        return apiCall { mineService.postSetHeadWear(map) }
    }

    suspend fun postUserModify(map: Map<String, String>): CommonResponse<ComBean> {
        return apiCall { mineService.postUserModify(map) }
    }

    suspend fun postUserModifyPassword(map: Map<String, String>): CommonResponse<ComBean> {
        return apiCall { mineService.postUserModifyPassword(map) }
    }

    suspend fun postUserSendSms(map: Map<String, String>): CommonResponse<ComBean> {
        return apiCall { mineService.postUserSendSms(map) }
    }

    suspend fun postSetPayPassword(map: Map<String, String>): CommonResponse<ComBean> {
        return apiCall { mineService.postSetPayPassword(map) }
    }

    /**
     * Takes no arguments, as do postMyBlackDiamond, postRecharge, postHeadWear, postUserInfo,
     * postGiftBag and postQnToken. The request content for these is decided entirely by the
     * service method.
     */
    suspend fun postMine(): CommonResponse<MineBean> {
        return apiCall { mineService.postMine() }
    }

    suspend fun postMyDiamond(map: Map<String, String>): CommonResponse<MyDiamondBean> {
        return apiCall { mineService.postMyDiamond(map) }
    }

    suspend fun postMyBlackDiamond(): CommonResponse<MyBlackDiamondBean> {
        return apiCall { mineService.postMyBlackDiamond() }
    }

    suspend fun postExchangeRecord(map: Map<String, String>): CommonResponse<ExchangeRecordBean> {
        return apiCall { mineService.postExchangeRecord(map) }
    }

    suspend fun postWithdrawRecord(map: Map<String, String>): CommonResponse<WithdrawRecordBean> {
        return apiCall { mineService.postWithdrawRecord(map) }
    }

    suspend fun postRecharge(): CommonResponse<RechargeBean> {
        return apiCall { mineService.postRecharge() }
    }

    suspend fun postHeadWear(): CommonResponse<List<HeadWearBean>> {
        return apiCall { mineService.postHeadWear() }
    }

    suspend fun postUserInfo(): CommonResponse<MyUserInfoBean> {
        return apiCall { mineService.postUserInfo() }
    }

    suspend fun postGiftBag(): CommonResponse<List<GiftBagBean>> {
        return apiCall { mineService.postGiftBag() }
    }

    suspend fun postReceiveGiftBag(map: Map<String, String>): CommonResponse<ComBean> {
        return apiCall { mineService.postReceiveGiftBag(map) }
    }

    /**
     * Routed to comService rather than mineService, even though it sits among the mine calls. A
     * change to ComService's signature for this call affects this method.
     */
    suspend fun postQnToken(): CommonResponse<ComBean> {
        return apiCall { comService.postQnToken() }
    }

    suspend fun postBindIdent(map: Map<String, String>): CommonResponse<ComBean> {
        return apiCall { mineService.postBindIdent(map) }
    }

    suspend fun postThumbsUp(map: Map<String, String>): CommonResponse<ComBean> {
        return apiCall { mineService.postThumbsUp(map) }
    }

    /**
     * Also goes through comService and returns RoomBean from common_base rather than a module_mine
     * model, so its result type is shared with code outside this module.
     */
    suspend fun postEnterRoom(map: Map<String, String>): CommonResponse<RoomBean> {
        return apiCall { comService.postEnterRoom(map) }
    }
}
