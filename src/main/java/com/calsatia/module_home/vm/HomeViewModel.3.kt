package com.calsatia.module_home.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel : ViewModel() {
    val success = MutableLiveData<Any>()
    val error = MutableLiveData<Any?>()

    fun roomType() {
        viewModelScope.launch {
            // The request runs on the IO dispatcher so the main thread is not blocked; the
            // response is handled back in viewModelScope.
            val roomTypeBeans = withContext(Dispatchers.IO) {
                LiveRoomApi().getRoomType()
            }
            executeResponse(roomTypeBeans, {
                success.postValue(roomTypeBeans.data?.roomTypes!!)
            }, {
                error.postValue(roomTypeBeans.error)
            })
        }
    }
}
