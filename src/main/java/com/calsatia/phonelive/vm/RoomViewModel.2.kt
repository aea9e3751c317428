package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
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
import com.calsatia.phonelive.repository.RoomRepository
import com.lanterel.common_base.api.executeResponse
import com.lanterel.common_base.base.BaseViewModel
import com.lanterel.common_base.model.ComBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each action starts a coroutine through BaseViewModel.launch and returns whatever launch returns.
 * The body maps are passed to the repository unchanged.
 */
class RoomViewModel : BaseViewModel() {
    val emjList: MutableLiveData<List<EmjInfoBean>> = MutableLiveData()
    /**
     * mSeatBean, mInitSeatBean, mSeatAllBean and mRefreshMlBean share one element type but are
     * separate streams. Observers must pick the stream for the call they care about.
     */
    val mSeatBean: MutableLiveData<List<SeatInfoBean>> = MutableLiveData()
    val mInitSeatBean: MutableLiveData<List<SeatInfoBean>> = MutableLiveData()
    val mSeatAllBean: MutableLiveData<List<SeatInfoBean>> = MutableLiveData()
    val mRefreshMlBean: MutableLiveData<List<SeatInfoBean>> = MutableLiveData()
    val roomGiftInfo: MutableLiveData<GiftAboutBean> = MutableLiveData()
    val roomRefreshGiftInfo: MutableLiveData<GiftAboutBean> = MutableLiveData()
    val mUserList: MutableLiveData<UserListBean> = MutableLiveData()
    val upSeatSul: MutableLiveData<ComBean> = MutableLiveData()
    val downSeatSul: MutableLiveData<ComBean> = MutableLiveData()
    val setSeatSul: MutableLiveData<ComBean> = MutableLiveData()
    val mOnSeatBean: MutableLiveData<ComBean> = MutableLiveData()
    val mEmjDetailBean: MutableLiveData<EmjDetailBean> = MutableLiveData()
    val mSendGiftsBean: MutableLiveData<SendGiftsBean> = MutableLiveData()
    val roomOut: MutableLiveData<ComBean> = MutableLiveData()
    val setSpeak: MutableLiveData<ComBean> = MutableLiveData()
    val setSound: MutableLiveData<ComBean> = MutableLiveData()
    val mQnToken: MutableLiveData<ComBean> = MutableLiveData()
    val mFollowSul: MutableLiveData<ComBean> = MutableLiveData()
    val mCollectSul: MutableLiveData<ComBean> = MutableLiveData()
    val mRoomClearGift: MutableLiveData<ComBean> = MutableLiveData()

    //音乐
    val mMusicInfo: MutableLiveData<MusicBean> = MutableLiveData()
    val roomEditInfo: MutableLiveData<RoomEditInfoBean> = MutableLiveData()
    val roomEditSul: MutableLiveData<RoomEditInfoBean> = MutableLiveData()
    val mAddMusic: MutableLiveData<MusicBean> = MutableLiveData()

    val mangerListBean: MutableLiveData<MangerListBean> = MutableLiveData()
    val mSetManger:MutableLiveData<ComBean> = MutableLiveData()

    val mRankInfoBean: MutableLiveData<List<RankInfoBean>> = MutableLiveData()
    /**
     * In this class only addMusic writes errMsg, so failures from the other calls are not reported
     * here.
     */
    val errMsg: MutableLiveData<String> = MutableLiveData()
    /**
     * The repository is created on first use and reused for the life of this ViewModel. Kotlin's
     * lazy is synchronized by default, so concurrent first calls still share one instance.
     */
    private val repository by lazy { RoomRepository() }

    fun giftInfo() =
        launch {
            repository.giftInfo()
        }

    fun refreshGiftInfo() =
        launch {
            repository.refreshGiftInfo()
        }

    fun emjInfo() =
        launch {
            repository.emjInfo()
        }

    fun emjDetail(body: Map<String, String>) =
        launch {
            repository.emjDetail(body)
        }

    fun sendGift(body: Map<String, String>) =
        launch {
            repository.sendGift(body)
        }

    fun userFollow(body: Map<String, String>) =
        launch {
            repository.userFollow(body)
        }

    fun roomCollect(body: Map<String, String>) =
        launch {
            repository.roomCollect(body)
        }

    fun microphone(body: Map<String, String>) =
        launch {
            repository.microphone(body)
        }
    fun initMicrophone(body: Map<String, String>) =
        launch {
            repository.initMicrophone(body)
        }

    fun isOnMicrophone(body: Map<String, String>) =
        launch {
            repository.isOnMicrophone(body)
        }

    fun microphoneAll(body: Map<String, String>) =
        launch {
            repository.microphoneAll(body)
        }

    fun refreshMl(body: Map<String, String>) =
        launch {
            repository.refreshMl(body)
        }

    fun upMicrophone(body: Map<String, String>) =
        launch {
            repository.upMicrophone(body)
        }

    fun downMicrophone(body: Map<String, String>) =
        launch {
            repository.downMicrophone(body)
        }

    fun setMicrophone(body: Map<String, String>) =
        launch {
            repository.setMicrophone(body)
        }

    fun userList(body: Map<String, String>) =
        launch {
            repository.userList(body)
        }

    fun roomOut(body: Map<String, String>) =
        launch {
            repository.roomOut(body)
        }

    fun setSound(body: Map<String, String>) =
        launch {
            repository.setSound(body)
        }

    fun setSpeak(body: Map<String, String>) =
        launch {
            repository.setSpeak(body)
        }

    //编辑房间信息
    fun roomEditInfo(body: Map<String, String>) =
        launch {
            repository.roomEditInfo(body)
        }
    //房间信息提交编辑
    fun roomModify(body: Map<String, String>) =
        launch {
            repository.roomModify(body)
        }
    //我的音乐列表
    fun myMusic(body: Map<String, String>) =
        launch {
            repository.myMusic(body)
        }
    //音乐库
    fun libMusic(body: Map<String, String>) =
        launch {
            repository.libMusic(body)
        }
    //添加音乐
    fun addMusic(body: Map<String, String>) =
        launch {
            // Only the request runs on Dispatchers.IO. withContext then returns to the launching
            // coroutine's context, so the LiveData writes below happen there rather than on IO.
            // LiveData.value must be set on the main thread.
            val executeResult = withContext(Dispatchers.IO) { repository.postAddMusic(body) }
            // The first block handles a successful result and the second handles a failed one.
            executeResponse(executeResult, {
                // mAddMusic changes only on success, so its observers keep the previous value when
                // adding fails.
                mAddMusic.value = executeResult.data
            }, {
                // A failed add surfaces only as a message, and mAddMusic is left untouched.
                errMsg.value = executeResult.message
            })
        }
    //榜单
    fun rankList(body: Map<String, String>) =
        launch {
            repository.rankList(body)
        }
    //获取管理员列表
    fun mangerList(body: Map<String, String>) =
        launch {
            repository.mangerList(body)
        }
    //清除魅力值
    fun roomClearGift(body: Map<String, String>) =
        launch {
            repository.roomClearGift(body)
        }
    //管理员设置
    fun setManger(body:Map<String,String>)=
        launch {
            repository.setManger(body)
        }

    fun qnToken() =
        launch {
            repository.qnToken()
        }
}
