/*
 * Runs the room screen's network requests. Each public method makes one repository call on
 * Dispatchers.IO and passes the response to executeResponse with two lambdas: one stores
 * response.data in a dedicated MutableLiveData, the other stores response.message in errMsg. The
 * UI starts a request by calling a method and learns the outcome by observing the matching
 * LiveData. Several methods share one repository call but publish to different LiveData, and all
 * of them share errMsg. Nothing orders the calls against each other, so when two requests feed the
 * same LiveData (mMusicInfo), observers see whichever response sets it last.
 */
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
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds one LiveData output per request plus the shared errMsg. No method reads another method's
 * output, so the fields are independent and can be observed in any combination.
 */
class RoomViewModel : BaseViewModel() {
    val emjList: MutableLiveData<MutableList<EmjInfoBean>> = MutableLiveData()
    /**
     * mSeatBean, mInitSeatBean, mSeatAllBean and mRefreshMlBean are all filled from
     * repository.postMicrophone. Which one changes depends only on the method that made the call,
     * so observers react to the purpose of the request, not to any difference in the data.
     */
    val mSeatBean: MutableLiveData<MutableList<SeatInfoBean>> = MutableLiveData()
    val mInitSeatBean: MutableLiveData<MutableList<SeatInfoBean>> = MutableLiveData()
    val mSeatAllBean: MutableLiveData<MutableList<SeatInfoBean>> = MutableLiveData()
    val mRefreshMlBean: MutableLiveData<MutableList<SeatInfoBean>> = MutableLiveData()
    /**
     * Both this field and roomRefreshGiftInfo come from repository.getGiftInfo. giftInfo sets this
     * field and refreshGiftInfo sets the other, so a refresh does not retrigger observers of the
     * first load.
     */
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
    /**
     * roomEditInfo receives the postRoomInfo result and roomEditSul the postRoomModify result.
     * Both carry RoomEditInfoBean, so observers tell them apart by field, not by type.
     */
    val roomEditInfo: MutableLiveData<RoomEditInfoBean> = MutableLiveData()
    val roomEditSul: MutableLiveData<RoomEditInfoBean> = MutableLiveData()
    /**
     * Only addMusic writes mAddMusic, while mMusicInfo above is written by both myMusic and
     * libMusic.
     */
    val mAddMusic: MutableLiveData<MusicBean> = MutableLiveData()

    val mangerListBean: MutableLiveData<MangerListBean> = MutableLiveData()
    val mSetManger:MutableLiveData<ComBean> = MutableLiveData()

    val mRankInfoBean: MutableLiveData<List<RankInfoBean>> = MutableLiveData()
    /**
     * Every method's failure lambda writes its message here, so a new error replaces the previous
     * one and the request that failed is not recorded.
     */
    val errMsg: MutableLiveData<String> = MutableLiveData()
    /**
     * Created on the first request that uses it, then reused by every method for the lifetime of
     * this ViewModel.
     */
    private val repository by lazy { RoomRepository() }

    //礼物
    fun giftInfo() =
        launch {
            // withContext suspends until the IO call returns. The lines after it then run back in
            // the launching coroutine's context, where the LiveData is written.
            val roomGiftIfo = withContext(Dispatchers.IO) {
                repository.getGiftInfo()
            }
            // executeResponse takes the response plus a success lambda and a failure lambda. Which
            // lambda runs is decided inside that shared helper, not here.
            roomGiftIfo.executeResponse({
                (roomGiftInfo as MutableLiveData).value = roomGiftIfo.data
            }, {
                errMsg.value = roomGiftIfo.message
            })
        }

    //刷新送礼物页礼物金币显示
    fun refreshGiftInfo() =
        launch {
            // Same request as giftInfo, but the result goes to roomRefreshGiftInfo instead.
            val response = withContext(Dispatchers.IO) {
                repository.getGiftInfo()
            }
            executeResponse(response, {
                roomRefreshGiftInfo.value = response.data
            }, {
                errMsg.value = response.message
            })
        }

    //emoji
    fun emjInfo() =
        launch {
            // Takes no parameters; the whole emoji list comes back and replaces emjList's previous
            // value.
            val emjInfo = withContext(Dispatchers.IO) {
                repository.getEmjInfo()
            }
            emjInfo.executeResponse({
                (emjList as MutableLiveData<Any?>).value = emjInfo.data
            }, {
                errMsg.value = emjInfo.message
            })
        }

    /**
     * body goes unchanged to postEmjDetail. Like every method here that takes a Map, this one adds
     * no keys and checks nothing before sending.
     */
    fun emjDetail(body: Map<String, String>) =
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postEmjDetail(body)
            }
            executeResponse(response, {
                @Suppress("UNCHECKED_CAST")
                (mEmjDetailBean as MutableLiveData<Any?>).value = response.data
            }, {
                errMsg.value = response.message
            })
        }

    /**
     * Unlike the methods written as "= launch", this returns Unit and starts its coroutine in
     * viewModelScope. That scope runs on the main thread and is cancelled when the ViewModel is
     * cleared.
     */
    fun sendGift(body: Map<String, String>) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                repository.postSendGift(body)
            }
            // Only mSendGiftsBean changes on success; no other LiveData in this ViewModel is
            // updated by sending a gift.
            executeResponse(response, {mSendGiftsBean.value = response.data}, { errMsg.value = response.message })
        }
    }

    /**
     * Following a user writes to mFollowSul, kept separate from mCollectSul, which roomCollect
     * uses for the room.
     */
    fun userFollow(body: Map<String, String>) =
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postUserFollow(body)
            }
            executeResponse(response, {
                (mFollowSul as MutableLiveData<Any?>).value = response.data
            }, {
                errMsg.value = response.message
            })
        }

    //关注房间
    fun roomCollect(body: Map<String, String>) =
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postRoomCollect(body)
            }
            response.executeResponse({ mCollectSul.value = response.data }, { errMsg.value = response.message })
        }

    /**
     * Same postMicrophone request as initMicrophone, microphoneAll and refreshMl; this one
     * publishes to mSeatBean.
     */
    fun microphone(body: Map<String, String>) =
        launch {
            // executeResponse is chained onto the value withContext returns, so "it" in both
            // lambdas is that response.
            withContext(Dispatchers.IO) { repository.postMicrophone(body) }
                .executeResponse({ (mSeatBean as MutableLiveData<Any?>).value = it.data }, { errMsg.value = it.message })
        }

    fun initMicrophone(body: Map<String, String>) {
        // Uses launchGo with a block instead of launch. The request and the result handling match
        // the other postMicrophone methods; only the target, mInitSeatBean, differs.
        launchGo(
            block = {
                val response = withContext(Dispatchers.IO) { repository.postMicrophone(body) }
                executeResponse(response, {
                    (mInitSeatBean as MutableLiveData<Any?>).value = response.data
                }, {
                    errMsg.value = response.message
                })
            }
        )
    }

    /**
     * Calls postOnMicrophone rather than postMicrophone and publishes the result to mOnSeatBean.
     */
    fun isOnMicrophone(body: Map<String, String>)  {
        launchGo(
            block = {
                val response = withContext(Dispatchers.IO) { repository.postOnMicrophone(body) }
                executeResponse(response, {
                    mOnSeatBean.value = response.data
                }, {
                    errMsg.value = response.message
                })
            }
        )
    }

    /**
     * Same postMicrophone request; the result goes only to mSeatAllBean.
     */
    fun microphoneAll(body: Map<String, String>) =
        launch {
            val response = withContext(Dispatchers.IO) {repository.postMicrophone(body)}
            executeResponse(response, {(mSeatAllBean as MutableLiveData<Any?>).value = response.data}, {errMsg.value = response.message})
        }

    /**
     * Same postMicrophone request again; the result goes only to mRefreshMlBean.
     */
    fun refreshMl(body: Map<String, String>) =
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postMicrophone(body)
            }
            executeResponse(response, {
                (mRefreshMlBean as MutableLiveData<Any?>).value = response.data
            }, {
                errMsg.value = response.message
            })
        }

    /**
     * upMicrophone and downMicrophone are separate requests with separate outputs (upSeatSul and
     * downSeatSul), so an observer of one is not notified by the other.
     */
    fun upMicrophone(body: Map<String, String>) =
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postUpMicrophone(body)
            }
            executeResponse(response, {
                (upSeatSul as MutableLiveData<Any?>).value = response.data
            }, {
                errMsg.value = response.message
            })
        }

    fun downMicrophone(body: Map<String, String>) =
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postDownMicrophone(body)
            }
            executeResponse(response, {
                @Suppress("UNCHECKED_CAST")
                (downSeatSul as MutableLiveData<Any?>).value = response.data
            }, {
                errMsg.value = response.message
            })
        }

    /**
     * The params map is forwarded as-is to postSetMicrophone; the reply lands in setSeatSul.
     */
    fun setMicrophone(params: Map<String, String>) =
        launch {
            // 网络请求走IO线程 然后把请求到的数据 回调
            val response = withContext(Dispatchers.IO) { repository.postSetMicrophone(params) }
            executeResponse(response, {
                setSeatSul.value = response.data
            }, {
                errMsg.value = response.message
            })
        }

    /**
     * The whole UserListBean from postUserList replaces mUserList's previous value.
     */
    fun userList(body: Map<String, String>) =
        launch {
            val response = withContext(Dispatchers.IO) { repository.postUserList(body) }
            executeResponse(response, {
                (mUserList as MutableLiveData<Any?>).value = response.data
            }, {
                errMsg.value = response.message
            })
        }

    /**
     * Runs in viewModelScope like sendGift, so clearing the ViewModel cancels a roomOut call that
     * is still in flight.
     */
    fun roomOut(body: Map<String, String>) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                repository.postRoomOut(body)
            }
            executeResponse(response, {roomOut.value = response.data}, { errMsg.value = response.message })
        }
    }

    /**
     * setSound and setSpeak use separate repository calls and separate LiveData. A failure in
     * either one shows up only through the shared errMsg.
     */
    fun setSound(body: Map<String, String>) =
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postRoomSetSound(
                    body
                )
            }
            executeResponse(response, {
                (setSound as MutableLiveData<Any?>).value = response.data
            }, {
                errMsg.value = response.message
            })
        }

    fun setSpeak(body: Map<String, String>) =
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postRoomSetSpeak(
                    body
                )
            }
            executeResponse(response, {
                (setSpeak as MutableLiveData<Any?>).value = response.data
            }, {
                errMsg.value = response.message
            })
        }

    //编辑房间信息
    fun roomEditInfo(body: Map<String, String>) =
        launch {
            // Loads the current room info into roomEditInfo. roomModify writes its reply to
            // roomEditSul, so saving never overwrites the loaded value.
            val response = withContext(Dispatchers.IO) {
                repository.postRoomInfo(body)
            }
            response.executeResponse({ roomEditInfo.value = response.data }, {
                errMsg.value = response.message
            })
        }
    //房间信息提交编辑
    fun roomModify(body: Map<String, String>) {
        // Runs in viewModelScope, so the result is written on the main thread and the call is
        // cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                repository.postRoomModify(body)
            }
            executeResponse(response, {roomEditSul.value = response.data}, { errMsg.value = response.message })
        }
    }
    //我的音乐列表
    fun myMusic(body: Map<String, String>) =
        launch {
            // Writes mMusicInfo, the same LiveData that libMusic uses.
            val response = withContext(Dispatchers.IO) {repository.postMyMusic(body)}
            executeResponse(response, {(mMusicInfo as MutableLiveData<Any?>).value = response.data}, {errMsg.value = response.message})
        }
    //音乐库
    fun libMusic(body: Map<String, String>) {
        // Runs through launchGo and publishes to mMusicInfo. If myMusic and libMusic overlap,
        // observers keep whichever list arrived last.
        launchGo(
            block = {
                val response = withContext(Dispatchers.IO) { repository.postLibMusic(body) }
                executeResponse(response, {
                    mMusicInfo.value = response.data
                }, {
                    errMsg.value = response.message
                })
            })
    }
    //添加音乐
    fun addMusic(body: Map<String, String>) =
        launch {
            // The postAddMusic reply goes to mAddMusic; mMusicInfo is not reloaded here.
            val executeResult = withContext(Dispatchers.IO) { repository.postAddMusic(body) }
            executeResponse(executeResult, {
                mAddMusic.value = executeResult.data
            }, {
                errMsg.value = executeResult.message
            })
        }
    //榜单
    //获取礼物排行榜
    fun rankList(body: Map<String, String>) =
        launch {
            // mRankInfoBean holds a List<RankInfoBean> that is replaced as a whole on each
            // successful call.
            val response = withContext(Dispatchers.IO) { repository.postRankList(body) }
            executeResponse(response, {
                mRankInfoBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    //获取管理员列表
    fun mangerList(body: Map<String, String>) =
        launch {
            // Chained form again: "it" is the postMangerList response, and the list goes to
            // mangerListBean.
            withContext(Dispatchers.IO) { repository.postMangerList(body) }
                .executeResponse({ (mangerListBean as MutableLiveData<Any?>).value = it.data }, { errMsg.value = it.message })
        }
    //清除魅力值
    /**
     * 房间公屏消息 （清除所有fly）
     */
    fun roomClearGift(body: Map<String, String>) =
        launch {
            // The postRoomClearGift reply is stored in mRoomClearGift; no seat or gift LiveData is
            // updated here.
            val response = withContext(Dispatchers.IO) {
                repository.postRoomClearGift(body)
            }
            executeResponse(response, {
                (mRoomClearGift as MutableLiveData<Any?>).value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    //管理员设置
    fun setManger(params:Map<String,String>)=
        launch {
            // 网络请求走IO线程 然后把请求到的数据 回调
            val response = withContext(Dispatchers.IO) { repository.postSetManger(params) }
            // Result of postSetManger goes to mSetManger; mangerListBean is not refreshed by this
            // call.
            executeResponse(response, {
                mSetManger.value = response.data
            }, {
                errMsg.value = response.message
            })
        }

    //七牛token
    fun qnToken() =
        launch {
            // Takes no parameters; the token response goes to mQnToken.
            val response = withContext(Dispatchers.IO) { repository.postQnToken() }
            executeResponse(response, {
                (mQnToken as MutableLiveData<Any?>).value = response.data
            }, {
                errMsg.value = response.message
            })
        }
}
