package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsatia.phonelive.repository.LuckRepository
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LuckViewModel : ViewModel() {
    val repository = LuckRepository()

    val mGuessBean = MutableLiveData<GuessBean?>()
    val mLuckMBean = MutableLiveData<LuckMBean?>()
    val mLuckMBoxRef = MutableLiveData<LuckMBoxRef?>()
    /**
     * Shared by all three requests, so a later failure overwrites an earlier message.
     */
    val errMsg = MutableLiveData<String?>()

    /*竞猜*/
    fun postGuessEnterGame() {
        // viewModelScope cancels this request when the ViewModel is cleared and resumes on the
        // main thread.
        viewModelScope.launch {
            // The repository call runs on the IO pool so the main thread is not blocked.
            val response = withContext(Dispatchers.IO) {
                repository.postGuessEnterGame()
            }
            // Back on the main thread here, which LiveData's value setter requires.
            executeResponse(response, {
                mGuessBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }

    /*抽奖*/
    fun postLotteryBox() {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                repository.postLotteryBox()
            }
            executeResponse(response, {
                mLuckMBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }

    /*抽奖记录*/
    fun postLotteryBoxRef() {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                repository.postLotteryBoxRef()
            }
            executeResponse(response, {
                mLuckMBoxRef.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }


}
