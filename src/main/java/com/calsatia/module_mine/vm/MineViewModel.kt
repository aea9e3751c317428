package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MineViewModel : BaseViewModel() {

    val mFollowBean = MutableLiveData<Any?>()
    val mFriendListBean = MutableLiveData<FriendListBean?>()
    val mGiftBagBean = MutableLiveData<GiftBagBean?>()

    /**
     * 关注
     */
    fun followData(map: Map<String, Any>) {
        // Launched in viewModelScope, so the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // The request runs on the IO dispatcher; the code resumes on the main thread, where
            // setting LiveData.value is allowed.
            val response = withContext(Dispatchers.IO) { repository.postFollow(map) }
            // On error only errMsg is set; mFollowBean keeps its previous value.
            executeResponse(response, success = {
                mFollowBean.value = response.data
            }, error = {
                errMsg.value = response.message
            }
            )
        }
    }

    /**
     * 获取好友列表
     */
    fun friendList(map: Map<String, Any>) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) { repository.postFriend(map) }
            executeResponse(response, success = {
                mFriendListBean.value = response.data
            }, error = {
                errMsg.value = response.message
            }
            )
        }
    }


    /**
     * 获取礼包列表
     */
    fun giftBagBean() {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) { repository.postGiftBag() }
            executeResponse(response, success = {
                mGiftBagBean.value = response.data
            }, error = {
                errMsg.value = response.message
            }
            )
        }
    }
}
