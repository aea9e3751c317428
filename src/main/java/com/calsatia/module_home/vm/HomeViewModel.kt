package com.calsatia.module_home.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsatia.module_home.repository.HomeRepository
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel : ViewModel() {
    /**
     * Built on the first request, not when the view model is created.
     */
    val repository by lazy { HomeRepository() }

    fun followUser(map: MutableMap<String, Any>) {
        viewModelScope.launch {
            // Only the request runs on IO. The result comes back on viewModelScope's main
            // dispatcher, where setting LiveData.value is allowed.
            val response = withContext(Dispatchers.IO) { repository.postFollowUser(map) }
            response.executeResponse({ (mFollowBean as MutableLiveData<FollowBean>).value = response.data }, { errMsg.value = response.message })
        }
    }

    fun roomInfo(map: MutableMap<String, Any>) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) { repository.postRoomInfo(map) }
            // The failure branch here posts the response code to code instead of a message to
            // errMsg, so errMsg observers see nothing for room info.
            response.executeResponse({ (roomInfoBean as MutableLiveData<RoomInfoBean>).value = response.data }, { code.value = response.code })
        }
    }

    fun roomList(map: MutableMap<String, Any>) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) { repository.postRoomList(map) }
            response.executeResponse({ (mRoomList as MutableLiveData<List<RoomListModel>>).value = response.data }, { errMsg.value = response.message })
        }
    }

    // Exposed read-only; written through a cast inside this class
    val mFollowBean: LiveData<FollowBean> = MutableLiveData()
    val roomInfoBean: LiveData<RoomInfoBean> = MutableLiveData()
    val errMsg = MutableLiveData<String>()
    val mRoomList: LiveData<List<RoomListModel>> = MutableLiveData()
    val code = MutableLiveData<Int>()
}
