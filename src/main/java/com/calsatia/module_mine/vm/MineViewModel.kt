/*
 * Connects the profile screens to the server through LiveData. Each public method starts a
 * coroutine with launch and runs one MineRepository call on Dispatchers.IO. It then passes the
 * CommonResponse to executeResponse with two blocks: a success block that puts response.data into
 * that request's own MutableLiveData, and an error block that writes response.message into the
 * shared errMsg. Several methods instead give this view model and the request map to helper types
 * or functions, which reach the repository and the LiveData fields through that instance; the
 * account-exchange functions at the end of the file are such helpers. The repository is built
 * lazily, on first access. Because errMsg is shared by all the error paths written here, its value
 * alone does not say which request failed.
 */
package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import com.calsatia.module_community.model.CommunityCommentBean
import com.calsatia.module_mine.model.CollectListBean
import com.calsatia.module_mine.model.EditSulBean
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
import com.calsatia.module_mine.model.SeatNewBean
import com.calsatia.module_mine.model.UserHomeBean
import com.calsatia.module_mine.model.WithdrawRecordBean
import com.calsatia.module_mine.repository.MineRepository
import com.lanterel.common_base.api.CommonResponse
import com.lanterel.common_base.api.executeResponse
import com.lanterel.common_base.base.BaseViewModel
import com.lanterel.common_base.model.ComBean
import com.lanterel.common_base.model.PayInfoBean
import com.lanterel.common_base.model.RoomBean
import com.lanterel.common_base.model.RoomInfoBean
import com.lanterel.common_base.model.UserInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every LiveData field is public and mutable, so views can observe it and helpers outside the
 * class that are given this instance can assign it.
 */
class MineViewModel : BaseViewModel() {

    //repository装载
    val repository by lazy { MineRepository() }

    //动态
    val userInfoBean = MutableLiveData<UserInfoBean>()

    //修改资料
    val editSulBean = MutableLiveData<EditSulBean>()

    //我的房间
    val roomInfoBean = MutableLiveData<List<RoomInfoBean>>()

    //输出错误代码
    val errMsg = MutableLiveData<String>()

    //俩个都是错误代码
    val code = MutableLiveData<Int>()

    //评论
    val mCommunityCommentBean = MutableLiveData<CommunityCommentBean>()

    //谈论的点赞
    val mComBean = MutableLiveData<ComBean>()

    //关注或取消关注
    val mFollowDataBean = MutableLiveData<ComBean>()

    //修改
    val mModifyBean = MutableLiveData<ComBean>()

    //删除
    val mDeleteDynamicBean = MutableLiveData<ComBean>()

    //头饰设置
    val mSetHeadwearBean = MutableLiveData<ComBean>()

    //绑定的数据
    val mbindAccountBean = MutableLiveData<ComBean>()

    //我的收藏
    val mCollectList = MutableLiveData<CollectListBean>()

    //我的关系
    val mFriendListBean = MutableLiveData<FriendListBean>()

    //礼物记录
    val mGiftRecordBean = MutableLiveData<GiftRecordBean>()

    //他的主页数据
    val mUserHomeBean = MutableLiveData<UserHomeBean>()

    //上传图片的数据
    val mUploadPhotoSul = MutableLiveData<ComBean>()

    //删除图片
    val mDelPhotoSul = MutableLiveData<ComBean>()

    //获取钻石
    val mMyDiamondBean = MutableLiveData<MyDiamondBean>()

    //黑钻数据
    val mMyBlackDiamondBean = MutableLiveData<MyBlackDiamondBean>()

    //兑换记录
    val mExchangeRecordBean = MutableLiveData<ExchangeRecordBean>()

    //提现记录
    val mWithdrawRecordBean = MutableLiveData<WithdrawRecordBean>()

    //充值选项
    val mRechargeBean = MutableLiveData<RechargeBean>()

    //兑换值
    val mExchangeValueBean = MutableLiveData<ExchangeValueBean>()

    //兑换显示
    val mAccountExchangeBean = MutableLiveData<ComBean>()

    //购买
    val mDoRechargeWxpayBean = MutableLiveData<PayInfoBean>()
    /**
     * Alipay results have their own LiveData, separate from the WeChat one above, so
     * doRechargeWxpay and doRechargeAlipay publish to different observers.
     */
    val mDoRechargeAlipayBean = MutableLiveData<PayInfoBean>()


    //获取头饰
    val mHeadWearBean = MutableLiveData<List<HeadWearBean>>()

    //我的用户资料
    val mMyUserInfoBean = MutableLiveData<MyUserInfoBean>()

    //密码修改
    val mUserModifyPassword = MutableLiveData<ComBean>()

    //验证码
    val mUserSendSms = MutableLiveData<ComBean>()

    //提现申请
    val mWithdrawApply = MutableLiveData<ComBean>()

    //我的
    val mMineBean = MutableLiveData<MineBean>()

    //礼包
    val mGiftBagBean = MutableLiveData<List<GiftBagBean>>()

    //领取礼包
    val mReceiveGiftBagBean = MutableLiveData<ComBean>()

    //我的
    val mBindIdentBean = MutableLiveData<ComBean>()

    //七牛的
    val mQnToken = MutableLiveData<ComBean>()

    //取消的喜欢
    val mCollectDel = MutableLiveData<ComBean>()

    //取消的点赞
    val mThumbsUpBean = MutableLiveData<ComBean>()

    //进入直播间
    val enterRoomBean = MutableLiveData<RoomBean>()

    //直播间上麦
    val mSeatBeans = MutableLiveData<SeatNewBean>()
    val mBeans = MutableLiveData<ComBean>()
    val mNews = MutableLiveData<List<SeatJavaBean>>()

    //测试阶段
    fun tests(body: Map<String, String>) = launch {
        // Passes this view model and the map to TestsWork and awaits invokeSuspend inside the
        // launched coroutine; this method assigns no LiveData itself.
        TestsWork(this@MineViewModel, body).invokeSuspend()
    }

    //动态
    fun userDynamic(map: Map<String, String>) = launch {
        // withContext suspends the coroutine while postUserDynamic runs on the IO pool, then hands
        // back its CommonResponse in the launching context, where the LiveData setters below run.
        val response = withContext(Dispatchers.IO){
            repository.postUserDynamic(map)
        }
        // Success publishes into mCommunityCommentBean; userInfoBean is not touched by this
        // method.
        executeResponse(
            response,
            { (mCommunityCommentBean as MutableLiveData).value = response.data },
            { errMsg.value = response.message }
        )
    }

    //删除动态
    fun deleteDynamic(map: Map<String, String>) = launch {
        // 在IO线程请求，挂起直到结果返回
        val response = withContext(Dispatchers.IO) {
            repository.postDeleteDynamic(map)
        }
        // Extension form of executeResponse: the same success and error pair, with the response as
        // receiver instead of as the first argument.
        response.executeResponse(
            { (mDeleteDynamicBean as MutableLiveData<Any?>).value = response.data },
            { errMsg.value = response.message })
    }

    //关注界面数据
    fun followData(map: Map<String, String>) = launch {
        val response = withContext(Dispatchers.IO) { repository.postFollow(map) }
        // On error only errMsg is set; mFollowDataBean keeps its previous value.
        executeResponse(response, success = {
            onFollowDataSuccess(response)
        }, error = {
            errMsg.value = response.message
        }
        )
    }

    //收藏列表
    fun collectList(map: Map<String, String>) = launch {
        // The request body is in collectListJob, which runs inside the coroutine that launch
        // starts.
        collectListJob(map)
    }

    //取消收藏
    fun collectDel(map: Map<String, String>) = launch {
        // Like collectList, the work is in collectDelJob; no IO switch happens in this method
        // itself.
        collectDelJob(map)
    }

    //关系列表
    fun friendList(map: Map<String, String>) = launch {
        val response = withContext(Dispatchers.IO) { repository.postFriend(map) }
        // A failed friend-list request leaves mFriendListBean unchanged, so observers keep the
        // last list that loaded.
        executeResponse(response, success = {
            mFriendListBean.value = response.data
        }, error = {
            errMsg.value = response.message
        }
        )
    }

    //礼物表
    fun giftRecord(map: Map<String, String>) = launch {
        val response = withContext(Dispatchers.IO) {
            repository.postGiftRecord(map)
        }
        // Positional blocks: the first lambda is the success path and the second the error path,
        // in the same order as the named-argument calls elsewhere.
        executeResponse(
            response,
            {
                (mGiftRecordBean as MutableLiveData<Any?>).value = response.data
            },
            {
                errMsg.value = response.message
            }
        )
    }

    //主页的数据
    fun userHome(map: Map<String, String>) = launch {
        val response = withContext(Dispatchers.IO){
            repository.postUserHome(map)
        }
        // The user home result goes to mUserHomeBean; on error only errMsg changes.
        executeResponse(
            response,
            { (mUserHomeBean as MutableLiveData).value = response.data },
            { errMsg.value = response.message }
        )
    }

    //删除图片
    fun delPthoto(map: Map<String, String>) = launch {
        // 在IO线程请求，挂起直到结果返回
        val response =withContext(Dispatchers.IO) {
            repository.postDelPhoto(map)
        }
        // Both outcomes go to delPhotoSuccess and delPhotoError, which receive the whole response
        // rather than only its data or message.
        response.executeResponse(
            { delPhotoSuccess(response) },
            { delPhotoError(response) })
    }

    //上传图片
    fun uploadPhoto(map: Map<String, String>) = launch {
        val response = withContext(Dispatchers.IO){
            repository.postUploadPhoto(map)
        }
        // Each outcome builds a new UploadPhotoSuccess or UploadPhotoError bound to this view
        // model and this response, then runs it once.
        executeResponse(
            response,
            { UploadPhotoSuccess(this@MineViewModel, response).invokeSuspend() },
            { UploadPhotoError(this@MineViewModel, response).invokeSuspend() }
        )
    }

    //提现申请
    fun withdrawApply(map: Map<String, String>) = launch {
        // This method does no withContext switch itself; the request runs wherever
        // WithdrawApplyCoroutine.invoke puts it.
        WithdrawApplyCoroutine(this@MineViewModel, map).invoke()
    }

    //绑定账号
    fun bindAccount(map: Map<String, String>) = launch {
        // BindAccountTask gets this instance and the map, and run is called inside the launched
        // coroutine.
        BindAccountTask(this@MineViewModel, map).run()
    }

    //兑换选项
    fun exchangeValue(map: Map<String, String>) = launch {
        val response = withContext(Dispatchers.IO) {
            repository.postExchangeValue(map)
        }
        // Exchange options publish into mExchangeValueBean; on failure the shared errMsg is set
        // instead.
        executeResponse(response, {
            (mExchangeValueBean as MutableLiveData<Any?>).value = response.data
        }, {
            errMsg.value = response.message
        })
    }

    //兑换申请选项
    fun accountExchange(map: Map<String, String>) = launch {
        // AccountExchangeTask gets this instance; the top-level functions at the end of the file
        // take the same instance and map and supply the request and its two outcomes.
        AccountExchangeTask(this@MineViewModel, map).run()
    }


    //微信支付-充值
    fun doRechargeWxpay(map: Map<String, String>) = launch {
        // Dispatchers.IO 决定了运行的线程，因为网络请求需要放在子线程执行，网络请求结束后会自动回到主线程
        val response = withContext(Dispatchers.IO) {
            repository.postDoRechargeWxpay(map)
        }
        // The WeChat pay info is assigned straight to mDoRechargeWxpayBean, with no cast.
        executeResponse(response, {
            mDoRechargeWxpayBean.value = response.data
        }, {
            errMsg.value = response.message
        })
    }

    //阿里支付-充值
    fun doRechargeAlipay(map: Map<String, String>) = launch {
        // 在IO线程请求，挂起直到结果返回
        val response =withContext(Dispatchers.IO) {
            repository.postDoRechargeAlipay(map)
        }
        // Same shape as doRechargeWxpay, but the result goes to mDoRechargeAlipayBean.
        response.executeResponse(
            { (mDoRechargeAlipayBean as MutableLiveData<Any?>).value = response.data },
            { errMsg.value = response.message })
    }

    //设置头饰
    fun setHeadWear(map: Map<String, String>) = launch {
        val response = withContext(Dispatchers.IO) { repository.postSetHeadWear(map) }
        // One-line form of the pattern: a failed headwear change only sets errMsg, so
        // mSetHeadwearBean keeps whatever it last held.
        executeResponse(response, { (mSetHeadwearBean as MutableLiveData).value = response.data }, { errMsg.value = response.message })
    }

    //个人资料的修改
    fun userModify(map: Map<String, String>) = launch {
        val response = withContext(Dispatchers.IO) {
            repository.postUserModify(map)
        }
        // A profile edit publishes into mModifyBean, not editSulBean.
        executeResponse(
            response,
            { mModifyBean.value = response.data },
            { errMsg.value = response.message }
        )
    }

    //修改密码
    fun userModifyPassword(map: Map<String, String>) = launch {
        val response = withContext(Dispatchers.IO) {
            repository.postUserModifyPassword(map)
        }
        // A password change result goes to mUserModifyPassword; a failure reports through errMsg
        // like the other requests.
        executeResponse(
            response,
            { mUserModifyPassword.value = response.data },
            { errMsg.value = response.message }
        )
    }

    //获取验证码
    fun userSendSms(map: Map<String, String>) = launch {
        // SMS sending is delegated to UserSendSmsCoroutine together with this instance and the
        // map.
        UserSendSmsCoroutine(this@MineViewModel, map).invoke()
    }

    //设置支付密码
    fun setPayPassword(map: Map<String, String>) = launch {
        val response = withContext(Dispatchers.IO) { repository.postSetPayPassword(map) }
        // The pay-password result is published on mComBean, the field declared for comment likes,
        // so an observer of mComBean receives both kinds of result.
        executeResponse(response, { (mComBean as MutableLiveData).value = response.data }, { errMsg.value = response.message })
    }

    //我的页面的数据
    fun mineData() = launch {
        val response = withContext(Dispatchers.IO) {
            // postMine takes no map, so mineData needs no parameters from the caller.
            repository.postMine()
        }
        executeResponse(response, {
            mMineBean.value = response.data
        }, {
            errMsg.value = response.message
        })
    }

    //我的钻石
    fun myDiamond(map: Map<String, String>) = launch {
        // let binds the returned response to it, so success and error read it.data and it.message
        // without a named local.
        withContext(Dispatchers.IO) { repository.postMyDiamond(map) }.let {
            executeResponse(
                response = it,
                success = {
                    mMyDiamondBean.value = it.data
                },
                error = { errMsg.value = it.message })
        }
    }

    //我的黑钻
    fun myBlackDiamond() = launch {
        val response = withContext(Dispatchers.IO) {
            repository.postMyBlackDiamond()
        }
        // Black diamond data needs no request map and publishes into mMyBlackDiamondBean.
        executeResponse(response, {
            mMyBlackDiamondBean.value = response.data
        }, {
            errMsg.value = response.message
        })
    }

    //获取兑换记录
    fun exchangeRecord(map: Map<String, String>) = launch {
        val response = withContext(Dispatchers.IO) {
            repository.postExchangeRecord(map)
        }
        // Exchange records go to mExchangeRecordBean; a failure leaves the last records in place.
        executeResponse(response, {
            (mExchangeRecordBean as MutableLiveData<Any?>).value = response.data
        }, {
            errMsg.value = response.message
        })
    }

    //获取提现记录
    fun withdrawRecord(map: Map<String, String>) = launch {
        val response = withContext(context = Dispatchers.IO) {
            // The named context argument is the same call as withContext(Dispatchers.IO) used
            // elsewhere.
            repository.postWithdrawRecord(map)
        }
        executeResponse(response, {
            // Success hands the whole response to WithdrawRecordSuccessCoroutine instead of
            // setting a LiveData inline.
            WithdrawRecordSuccessCoroutine(this@MineViewModel, response).invoke()
        }, {
            errMsg.value = response.message
        })
    }

    //充值选项
    fun rechargeBean() = launch {
        // The request and its handling are in rechargeBeanBody; this wrapper only starts the
        // coroutine.
        rechargeBeanBody()
    }

    //头饰数据
    fun headWearBean() = launch {
        val response = withContext(Dispatchers.IO) {
            repository.postHeadWear()
        }
        // The headwear list is published as a whole list into mHeadWearBean.
        executeResponse(
            response,
            {
                (mHeadWearBean as MutableLiveData<Any?>).value = response.data
            },
            {
                errMsg.value = response.message
            }

        )
    }

    //远程用户的数据
    fun myUserInfoBean() = launch {
        val response =
            withContext(Dispatchers.IO) { repository.postUserInfo() }
        // Named arguments make the success and error roles explicit; the result goes to
        // mMyUserInfoBean.
        executeResponse(
            response = response,
            success = {
                mMyUserInfoBean.value = response.data
            },
            error = {
                errMsg.value = response.message
            }
        )
    }

    //礼包数据
    fun giftBagBean() = launch {
        val response = withContext(Dispatchers.IO) { repository.postGiftBag() }
        // The gift bag list replaces mGiftBagBean's value only on success.
        executeResponse(response, success = {
            mGiftBagBean.value = response.data
        }, error = {
            errMsg.value = response.message
        }
        )
    }

    //领取礼包
    fun receiveGiftBagBean(map: Map<String, String>) = launch {
        // Claiming a gift bag runs in receiveGiftBagBeanBody with the caller's map.
        receiveGiftBagBeanBody(map)
    }

    //鉴定用户的数据
    fun bindIdentBean(map: Map<String, String>) = launch {
        // BindIdentBeanTask gets this instance and the map, and run is called inside the
        // coroutine.
        BindIdentBeanTask(this@MineViewModel, map).run()
    }

    //点赞
    fun thumbsUp(map: Map<String, String>) = launch {
        // ThumbsUpWork gets this instance and the map, and invokeSuspend is awaited inside the
        // coroutine.
        ThumbsUpWork(this@MineViewModel, map).invokeSuspend()
    }


    //七牛token
    fun qnToken() = launch {
        // Same let pattern as myDiamond: the Qiniu token response is it, and its data goes to
        // mQnToken.
        withContext(Dispatchers.IO) { repository.postQnToken() }.let {
            executeResponse(
                response = it,
                success = {
                    mQnToken.value = it.data
                },
                error = { errMsg.value = it.message })
        }
    }


    /**
     * 进入房间
     * */
    fun enterRoom(map: Map<String, String>) = launch {
        // Dispatchers.IO 决定了运行的线程，因为网络请求需要放在子线程执行，网络请求结束后会自动回到主线程
        val response = withContext(Dispatchers.IO) {
            repository.postEnterRoom(map)
        }
        // On success the room data goes to enterRoomBean and code is left untouched.
        executeResponse(response, {
            enterRoomBean.value = response.data
        }, {
            // code is assigned before errMsg because LiveData's value setter notifies active
            // observers at once, so an errMsg observer that reads code sees this failure's code
            // and not a stale one; among the request methods written out in this class, only this
            // one sets code.
            code.value = response.code
            errMsg.value = response.message
        })
    }
}

//兑换申请：AccountExchangeTask的请求与结果
internal suspend fun requestAccountExchange(vm: MineViewModel, map: Map<String, String>) = vm.repository.postAccountExchange(map)

/**
 * Uses the value setter, which LiveData allows only on the main thread, so callers must run this
 * outside any IO block.
 */
internal fun accountExchangeSuccess(vm: MineViewModel, response: CommonResponse<ComBean>) {
    vm.mAccountExchangeBean.value = response.data
}

/**
 * Writes the failure message into the errMsg shared by the whole class, with the same main-thread
 * requirement as accountExchangeSuccess.
 */
internal fun accountExchangeError(vm: MineViewModel, response: CommonResponse<ComBean>) {
    vm.errMsg.value = response.message
}
