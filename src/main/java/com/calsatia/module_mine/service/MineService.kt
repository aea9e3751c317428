/*
 * Declares the HTTP calls behind the user's own area: profile and password changes, SMS codes,
 * room seats and collections, follows, gift and exchange records, dynamics, photos, friends,
 * diamond balances, withdrawals, recharge payments and VIP headwear and gift bags. Retrofit
 * generates the implementation from the annotations. Each method POSTs to a fixed path, sends its
 * map (if any) unchanged as the request body, and returns the server reply wrapped in
 * CommonResponse around a model type such as WithdrawRecordBean. The interface holds no state, so
 * calls do not depend on one another in the code shown.
 */
package com.calsatia.module_mine.service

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
import com.lanterel.common_base.api.CommonResponse
import com.lanterel.common_base.model.ComBean
import com.lanterel.common_base.model.PayInfoBean

import retrofit2.http.Body
import retrofit2.http.POST

interface MineService {

    //我的信息
    @POST("/v1/user/my")
    suspend fun postMine(): CommonResponse<MineBean>

    //用户信息
    @POST("/v1/user/info")
    suspend fun postUserInfo(): CommonResponse<MyUserInfoBean>

    /**
     * The caller's map is sent as the whole body, and the interface fixes no key names, so the
     * entries must already use the field names that /v1/user/modify expects. The reply is only a
     * ComBean, not an updated profile, so fresh user data needs a separate call such as
     * postUserInfo or postMine.
     */
    @POST("/v1/user/modify")
    suspend fun postUserModify(@Body map: Map<String,String>): CommonResponse<ComBean>

    //设置支付密码
    @POST("/v1/account/set-pay-password")
    suspend fun postSetPayPassword(@Body map: Map<String,String>): CommonResponse<ComBean>

    //发送短信
    @POST("/v1/user/send-sms")
    suspend fun postUserSendSms(@Body map: Map<String,String>): CommonResponse<ComBean>


    //修改密码
    @POST("/v1/user/modify-password")
    suspend fun postUserModifyPassword(@Body map: Map<String,String>): CommonResponse<ComBean>


    // 麦位信息
    @POST("/v1/room/microphone")
    suspend fun postMicrophone(@Body map: Map<String,String>?): CommonResponse<List<SeatJavaBean>>

    //进入用户主页
    @POST("/v1/user/home")
    suspend fun postUserHome( @Body req: Map<String,String?>?): CommonResponse<UserHomeBean>

    //关注 / 取消关注
    @POST("/v1/user/follow")
    suspend fun postFollow(@Body map: Map<String,String>?): CommonResponse<ComBean>

    //送礼记录
    @POST("/v1/user/gift-record")
    suspend fun postGiftRecord(@Body map: Map<String,String?>?): CommonResponse<GiftRecordBean>

    //房间收藏和取消收藏
    @POST("/v1/user/room-collect")
    suspend fun postRoomCollect(@Body map: Map<String,String?>?): CommonResponse<ComBean>

    //房间收藏列表
    @POST("/v1/user/room-collect-list")
    suspend fun postCollectList(@Body map: Map<String,String?>?): CommonResponse<CollectListBean>

    //用户的动态
    @POST("/v1/dynamic/user-dynamic")
    suspend fun postUserDynamic( @Body upload: Map<String, String?>): CommonResponse<CommunityCommentBean>

    // 点赞
    @POST("/v1/dynamic/thumbs-up")
    suspend fun postThumbsUp(@Body map: Map<String,String?>?):CommonResponse<ComBean>

    //删除动态
    @POST("/v1/dynamic/delete-dynamic")
    suspend fun postDeleteDynamic(@Body map: Map<String,String?>?): CommonResponse<ComBean>

    //绑定身份
    @POST("/v1/user/bind-ident")
    suspend fun postBindIdent(@Body map: Map<String,String?>?): CommonResponse<ComBean>

    //用户上传照片
    @POST("/v1/user/upload-pic")
    suspend fun postUploadPhoto(@Body map: Map<String,String?>?): CommonResponse<ComBean>

    //用户删除照片
    @POST("/v1/user/delete-pic")
    suspend fun postDelPhoto(@Body map: Map<String,String?>?): CommonResponse<ComBean>

    // 获取 好友列表
    @POST("/v1/user/friend")
    suspend fun postFriend(@Body map: Map<String,String?>?): CommonResponse<FriendListBean>

    /**
     * 我的钻石
     */
    @POST("/v1/account/my-diamond")
    suspend fun postMyDiamond(@Body map: Map<String,String>?): CommonResponse<MyDiamondBean>


    /**
     * 汇率
     */
    @POST("/v1/account/exchange-value")
    suspend fun postExchangeValue(@Body upload:Map<String, String?>): CommonResponse<ExchangeValueBean>

    /**
     * 我的黑钻
     */
    @POST("/v1/account/my-money")
    suspend fun postMyBlackDiamond(): CommonResponse<MyBlackDiamondBean>

    /**
     * 绑定账户
     */
    @POST("/v1/account/bind-account")
    suspend fun postBindAccount(@Body upload:Map<String,String>): CommonResponse<ComBean>

    /**
     * 兑换
     */
    @POST("/v1/account/exchange")
    suspend fun postAccountExchange(@Body upload:Map<String,String>): CommonResponse<ComBean>

    /**
     * 兑换记录
     */
    @POST("/v1/account/exchange-record")
    suspend fun postExchangeRecord(@Body upload:Map<String,String>): CommonResponse<ExchangeRecordBean>

    /**
     * 提现申请
     */
    @POST("/v1/account/withdraw")
    suspend fun postWithdrawApply(@Body upload:Map<String,String>): CommonResponse<ComBean>

    /**
     * 提现记录
     */
    @POST("/v1/account/withdraw-record")
    suspend fun postWithdrawRecord(@Body upload:Map<String,String>): CommonResponse<WithdrawRecordBean>


    /**
     * 充值
     */
    @POST("/v1/pay/recharge")
    suspend fun postRecharge( ): CommonResponse<RechargeBean>

    /**
     * 支付宝充值
     */
    @POST("/v1/pay/do-recharge")
    suspend fun postDoRechargeAlipay( @Body upload:Map<String,String>): CommonResponse<PayInfoBean>


    /**
     * 微信充值
     */
    @POST("/v1/pay/do-recharge")
    suspend fun postDoRechargeWxpay( @Body upload:Map<String,String>): CommonResponse<PayInfoBean>


    /**
     * 我的头饰
     */
    @POST("/v1/vip/headwear")
    suspend fun postHeadWear(): CommonResponse<List<HeadWearBean>>

    /**
     * 设置头饰
     */
    @POST("/v1/vip/set-headwear")
    suspend fun postSetHeadWear(@Body upload:Map<String,String>): CommonResponse<ComBean>

    /**
     * 领取礼包
     */
    @POST("/v1/vip/receive-gift-bag")
    suspend fun postReceiveGiftBag(@Body upload:Map<String,String>): CommonResponse<ComBean>

    /**
     * 礼包列表
     */
    @POST("/v1/vip/gift-bag")
    suspend fun postGiftBag( ): CommonResponse<List<GiftBagBean>>

}
