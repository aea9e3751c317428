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
import com.lanterel.common_base.base.BaseViewModel
import com.lanterel.common_base.model.ComBean
import com.lanterel.common_base.model.PayInfoBean
import com.lanterel.common_base.model.RoomBean
import com.lanterel.common_base.model.RoomInfoBean
import com.lanterel.common_base.model.UserInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each request publishes its result into its own LiveData. Because LiveData keeps only the latest
 * value, a repeated call overwrites the earlier result, and an observer that attaches later still
 * receives the last value.
 */
class MineViewModel : BaseViewModel() {

    //repository装载
    private val repository by lazy { MineRepository() }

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
     * WeChat Pay and Alipay results are kept in separate LiveData, so an observer of one payment
     * path is not triggered by the other.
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
        // mComBean is also written by setPayPassword, so an observer cannot tell which of the two
        // calls produced the latest value.
        mComBean.value = repository.tests(body)
    }

    //动态
    fun userDynamic(map: Map<String, String>) = launch {
        // The dynamic list is published into userInfoBean, so anything observing userInfoBean
        // receives this result.
        userInfoBean.value = repository.getUserDynamic(map)
    }

    //删除动态
    fun deleteDynamic(map: Map<String, String>) = launch {
        mDeleteDynamicBean.value = repository.getDeleteDynamic(map)
    }

    //关注界面数据
    fun followData(map: Map<String, String>) = launch {
        mFollowDataBean.value = repository.getFollowData(map)
    }

    //收藏列表
    fun collectList(map: Map<String, String>) = launch {
        mCollectList.value = repository.collectList(map)
    }

    //取消收藏
    fun collectDel(map: Map<String, String>) = launch {
        mCollectDel.value = repository.collectDel(map)
    }

    //关系列表
    fun friendList(map: Map<String, String>) = launch {
        mFriendListBean.value = repository.friendList(map)
    }

    //礼物表
    fun giftRecord(map: Map<String, String>) = launch {
        mGiftRecordBean.value = repository.giftRecord(map)
    }

    //主页的数据
    fun userHome(map: Map<String, String>) = launch {
        mUserHomeBean.value = repository.userHome(map)
    }

    //删除图片
    fun delPthoto(map: Map<String, String>) = launch {
        mDelPhotoSul.value = repository.delPthoto(map)
    }

    //上传图片
    fun uploadPhoto(map: Map<String, String>) = launch {
        mUploadPhotoSul.value = repository.uploadPhoto(map)
    }

    //提现申请
    fun withdrawApply(map: Map<String, String>) = launch {
        mWithdrawApply.value = repository.withdrawApply(map)
    }

    //绑定账号
    fun bindAccount(map: Map<String, String>) = launch {
        mbindAccountBean.value = repository.bindAccount(map)
    }

    //兑换选项
    fun exchangeValue(map: Map<String, String>) = launch {
        mExchangeValueBean.value = repository.exchangeValue(map)
    }

    //兑换申请选项
    fun accountExchange(map: Map<String, String>) = launch {
        // Runs the repository call on the IO dispatcher so the main thread is not blocked. This
        // repository method returns a wrapper with code, data and message, unlike the other calls
        // here, which return the bean directly.
        val response = withContext(Dispatchers.IO) {
            repository.postAccountExchange(map)
        }
        // Only code 0 counts as success. Any other code leaves mAccountExchangeBean holding its
        // previous value and reports the server message through errMsg instead.
        if (response.code == 0) {
            // LiveData.setValue throws IllegalStateException off the main thread, so the result is
            // posted back on Main after the IO call.
            withContext(Dispatchers.Main) {
                mAccountExchangeBean.value = response.data
            }
        } else {
            // This is the only place in this class that writes errMsg, so observers of errMsg hear
            // nothing from the other requests.
            withContext(Dispatchers.Main) {
                errMsg.value = response.message
            }
        }
    }


    //微信支付-充值
    fun doRechargeWxpay(map: Map<String, String>) = launch {
        // The result replaces the previous value on every call, so a second tap delivers a fresh
        // PayInfoBean to observers.
        mDoRechargeWxpayBean.value = repository.doRechargeWxpay(map)
    }

    //阿里支付-充值
    fun doRechargeAlipay(map: Map<String, String>) = launch {
        mDoRechargeAlipayBean.value = repository.doRechargeAlipay(map)
    }

    //设置头饰
    fun setHeadWear(map: Map<String, String>) = launch {
        mSetHeadwearBean.value = repository.setHeadWear(map)
    }

    //个人资料的修改
    fun userModify(map: Map<String, String>) = launch {
        mModifyBean.value = repository.userModify(map)
    }

    //修改密码
    fun userModifyPassword(map: Map<String, String>) = launch {
        mUserModifyPassword.value = repository.userModifyPassword(map)
    }

    //获取验证码
    fun userSendSms(map: Map<String, String>) = launch {
        mUserSendSms.value = repository.userSendSms(map)
    }

    //设置支付密码
    fun setPayPassword(map: Map<String, String>) = launch {
        // This shares mComBean with tests, so a pay password result replaces any earlier tests
        // result, and the reverse.
        mComBean.value = repository.setPayPassword(map)
    }

    //我的页面的数据
    fun mineData() = launch {
        // mineData and the other argument-less loaders pass no parameters, so whatever they fetch
        // cannot be narrowed by the caller.
        mMineBean.value = repository.mineData()
    }

    //我的钻石
    fun myDiamond(map: Map<String, String>) = launch {
        mMyDiamondBean.value = repository.myDiamond(map)
    }

    //我的黑钻
    fun myBlackDiamond() = launch {
        mMyBlackDiamondBean.value = repository.myBlackDiamond()
    }

    //获取兑换记录
    fun exchangeRecord(map: Map<String, String>) = launch {
        mExchangeRecordBean.value = repository.exchangeRecord(map)
    }

    //获取提现记录
    fun withdrawRecord(map: Map<String, String>) = launch {
        mWithdrawRecordBean.value = repository.withdrawRecord(map)
    }

    //充值选项
    fun rechargeBean() = launch {
        mRechargeBean.value = repository.rechargeBean()
    }

    //头饰数据
    fun headWearBean() = launch {
        mHeadWearBean.value = repository.headWearBean()
    }

    //远程用户的数据
    fun myUserInfoBean() = launch {
        mMyUserInfoBean.value = repository.myUserInfoBean()
    }

    //礼包数据
    fun giftBagBean() = launch {
        mGiftBagBean.value = repository.giftBagBean()
    }

    //领取礼包
    fun receiveGiftBagBean(map: Map<String, String>) = launch {
        mReceiveGiftBagBean.value = repository.receiveGiftBagBean(map)
    }

    //鉴定用户的数据
    fun bindIdentBean(map: Map<String, String>) = launch {
        mBindIdentBean.value = repository.bindIdentBean(map)
    }

    //点赞
    fun thumbsUp(map: Map<String, String>) = launch {
        mThumbsUpBean.value = repository.thumbsUp(map)
    }


    //七牛token
    fun qnToken() = launch {
        mQnToken.value = repository.qnToken()
    }


    /**
     * 进入房间
     * */
    fun enterRoom(map: Map<String, String>) = launch {
        enterRoomBean.value = repository.enterRoom(map)
    }
}
