/*
 * Sends account, update, VIP, seat and room requests to the server and publishes each result
 * through a LiveData field that screens observe. Each public method starts a coroutine with the
 * base view model's launch and runs the repository call inside withContext(Dispatchers.IO). It
 * then passes the response to executeResponse, which takes either a success branch or a failure
 * branch. On success, a method writes the response data to its own field. On failure, it writes to
 * error fields that several requests share, so values from different calls reach observers one
 * after another on the same field.
 */
package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.calsatia.RoomMaiAboutBean
import com.calsatia.RoomVipInfoBean
import com.calsatia.SeatStatusBean
import com.calsatia.UpDateBean
import com.calsatia.phonelive.repository.AppRepository
import com.lanterel.common_base.api.executeResponse
import com.lanterel.common_base.base.BaseViewModel
import com.lanterel.common_base.model.PayInfoBean
import com.lanterel.common_base.model.RoomBean
import com.lanterel.common_base.model.RoomInfoBean
import com.lanterel.common_base.model.UserInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppViewModel : BaseViewModel() {

    /**
     * Built on first access, so a view model that never sends a request never creates a
     * repository.
     */
    private val repository by lazy {
        AppRepository()
    }

    val userInfoBean = MutableLiveData<UserInfoBean>()
    val roomVipBean = MutableLiveData<RoomVipInfoBean?>()
    val seatStatusBean = MutableLiveData<SeatStatusBean?>()
    val roomMaiAboutBean = MutableLiveData<RoomMaiAboutBean?>()
    val payInfoBean = MutableLiveData<PayInfoBean?>()
    val roomInfoBean = MutableLiveData<List<RoomInfoBean>?>()
    val mUpDateBean = MutableLiveData<UpDateBean?>()
    val enterRoomBean = MutableLiveData<RoomBean?>()
    /**
     * Used by most methods for failure messages; an observer that is inactive when two failures
     * arrive only receives the later message.
     */
    val errMsg = MutableLiveData<String>()
    /**
     * Only failed roomInfo and enterRoom calls write here, and successful calls leave the previous
     * code in place.
     */
    val code = MutableLiveData<Int>()
    val errMaiMsg = MutableLiveData<String>()

    fun userInfo(map: Map<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO){
                repository.postUserInfo(map)
            }
            executeResponse(response, {
                // LiveData's value setter must run on the main thread, so this relies on launch
                // starting the coroutine there, with only the repository call moved to IO.
                userInfoBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }

    fun update(body: Map<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO){
                repository.postUpdate(body)
            }
            executeResponse(response, {
                mUpDateBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }

    fun vipInfo(uid: String) {
        launch {
            val response = withContext(Dispatchers.IO){
                repository.postVipInfo(uid)
            }
            executeResponse(response, {
                roomVipBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }

    fun seatStatusInfo(uid: String) {
        launch {
            val response = withContext(Dispatchers.IO){
                repository.postSeatStatusInfo(uid)
            }
            executeResponse(response, {
                seatStatusBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }

    fun seatUpInfo(map: Map<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO){
                repository.postSeatUpInfo(map)
            }
            executeResponse(response, {
                roomMaiAboutBean.value = response.data
            }, {
                errMaiMsg.value = response.message
            })
        }
    }

    fun seatGoInfo(map: Map<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO){
                repository.postSeatGoInfo(map)
            }
            // This shares roomMaiAboutBean and errMaiMsg with seatUpInfo, so an observer cannot
            // tell from the value alone which request produced it.
            // Both outcomes publish the server message: success goes to errMaiMsg, and failure goes to
            // errMsg.
            response.executeResponse({
                errMaiMsg.value = response.message
            }, {
                errMsg.value = response.message
            })
        }
    }

    fun roomInfo(map: Map<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO){
                repository.postRoomInfo(map)
            }
            executeResponse(response, {
                roomInfoBean.value = response.data
            }, {
                // Unlike the other failure branches, this one publishes only the numeric status
                // code and no message.
                code.value = response.code
            })
        }
    }

    fun enterRoom(map: Map<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO){
                repository.postEnterRoom(map)
            }
            executeResponse(response, {
                enterRoomBean.value = response.data
            }, {
                // The code is set before the message, so an errMsg observer that reads code at
                // that point already sees the code from this same failure.
                code.value = response.code
                errMsg.value = response.message
            })
        }
    }

}
