/*
 * Sends chat-info, user-info and diamond-gift requests through a MessageRepository and publishes
 * the results as LiveData. Each method runs its repository call on Dispatchers.IO inside launch,
 * then hands the response to executeResponse, whose first block publishes data and whose second
 * writes errMsg.
 */
package com.calsatia.module_message.vm

import androidx.lifecycle.MutableLiveData
import com.calsatia.module_message.model.ChatUserInfoBean
import com.calsatia.module_message.model.SystemMsgBean
import com.calsatia.module_message.repository.MessageRepository
import com.lanterel.common_base.api.executeResponse
import com.lanterel.common_base.base.BaseViewModel
import com.lanterel.common_base.model.ComBean
import com.lanterel.common_base.model.UserInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessageViewModel : BaseViewModel() {
    val mChatInfo = MutableLiveData<ChatUserInfoBean>()
    val mGiveSul = MutableLiveData<ComBean>()
    val mUserInfo = MutableLiveData<UserInfoBean>()
    val mSystemMsg = MutableLiveData<SystemMsgBean>()
    /**
     * All three request methods write response.message here, so an observer cannot tell which
     * request it came from.
     */
    val errMsg = MutableLiveData<String>()
    val mGiveSulMsg = MutableLiveData<String>()

    /**
     * Built on first use, so a view model that never sends a request creates no repository.
     */
    private val repository: MessageRepository by lazy {
        MessageRepository()
    }

    fun chatInfo(map: MutableMap<String, String>) {
        launch {
            // The LiveData writes below run only after withContext returns, back in the coroutine
            // started by launch.
            val response = withContext(Dispatchers.IO) {
                repository.postChatInfo(map)
            }
            response.executeResponse({
                mChatInfo.value = response.data
            }, {
                errMsg.value= response.message
            })
        }
    }


    fun userInfo(map: MutableMap<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postUserInfo(map)
            }
            response.executeResponse({
                mUserInfo.value = response.data
            }, {
                errMsg.value= response.message
            })
        }
    }



    fun giveDiamond(map: MutableMap<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postGiveDiamond(map)
            }
            response.executeResponse({
                mGiveSul.value = response.data
                // The response message is published alongside the data, so mGiveSulMsg observers
                // receive the text returned with a gift.
                mGiveSulMsg.value=response.message
            }, {
                errMsg.value= response.message
            })
        }
    }

}
