package com.calsatia.module_home.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calsatia.module_home.repository.HomeRepository
import com.lanterel.common_base.api.executeResponse
import com.lanterel.common_base.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel : BaseViewModel() {

    val repository = HomeRepository()

    /**
     * Exposed read-only; the methods below cast back to MutableLiveData to publish results.
     */
    val mRoomTypeData: LiveData<Any?> = MutableLiveData()

    /**
     * Shared by roomTopList and roomSearch, so it holds whichever response arrived last.
     */
    val mRoomList: LiveData<Any?> = MutableLiveData()

    val btnClick = MutableLiveData<String>()

    fun onButtonClickBtnThumbsDown() {
        btnClick.value = "点赞"
    }

    /**
     * 房屋类型
     */
    fun roomType() {
        viewModelScope.launch {
            // Only the request runs on IO; the result returns to the main dispatcher, where
            // LiveData.value may be set.
            val response = withContext(Dispatchers.IO) { repository.postRoomType() }

            // The error branch leaves mRoomTypeData unchanged and reports through errMsg.
            executeResponse(
                response, { (mRoomTypeData as MutableLiveData).value = response.data },
                { errMsg.value = response.message }
            )
        }
    }

    /**
     * 房屋推荐列表
     */
    fun roomTopList() {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) { repository.postRoomTopList() }

            executeResponse(
                response, { (mRoomList as MutableLiveData).value = response.data },
                { errMsg.value = response.message }
            )
        }
    }


    /**
     * 房间搜索
     */
    fun roomSearch(map: Map<String, Any?>) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) { repository.postRoomSearch(map) }

            executeResponse(
                response, { (mRoomList as MutableLiveData).value = response.data },
                { errMsg.value = response.message }
            )
        }
    }


}
