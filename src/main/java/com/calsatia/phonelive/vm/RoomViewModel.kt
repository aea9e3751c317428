package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calsatia.phonelive.repository.RoomRepository
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RoomViewModel : BaseViewModel(){
    val repository by lazy { RoomRepository.getInstance() }

    val mSendGiftsBean: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }
    val roomEditSul: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }
    val roomOut: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }

    fun sendGift(body: Map<String, Any>) {
        // Tied to viewModelScope, so clearing the ViewModel cancels the coroutine and no result is
        // delivered afterwards.
        viewModelScope.launch {
            // The request runs on the IO dispatcher, and the coroutine resumes on viewModelScope's
            // main dispatcher, so these callbacks may set value directly instead of postValue.
            val response = withContext(Dispatchers.IO) {
                repository.postSendGift(body)
            }
            executeResponse(response, {mSendGiftsBean.value = response.data}, { errMsg.value = response.message })
        }
    }


    fun roomModify(body: Map<String, Any>) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                repository.postRoomModify(body)
            }
            executeResponse(response, {roomEditSul.value = response.data}, { errMsg.value = response.message })
        }
    }

    fun roomOut(body: Map<String, Any>) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                repository.postRoomOut(body)
            }
            executeResponse(response, {roomOut.value = response.data}, { errMsg.value = response.message })
        }
    }
}
