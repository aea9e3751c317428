package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calsatia.module_mine.repository.MineRepository
import com.lanterel.common_base.api.executeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @desc   : 个人中心vm
 */
class MineViewModel : BaseVM<MineRepository>() {

    /**
     * Each LiveData keeps only the latest successful result; all three requests report failures
     * through the shared errMsg.
     */
    val mMineBean = MutableLiveData<MineBean>()
    val mMyDiamondBean = MutableLiveData<MyDiamondBean.MyDiamondBeanItem>()
    val mMyBlackDiamondBean = MutableLiveData<MyBlackDiamondBean.MyBlackDiamondBeanItem>()


    fun mineData() {
        // viewModelScope cancels this request when the ViewModel is cleared, so no result is set
        // afterwards.
        viewModelScope.launch {
            // Only the request runs on the IO dispatcher; the code after it resumes on
            // viewModelScope's main thread, which assigning LiveData.value requires.
            val response = withContext(Dispatchers.IO) {
                repository.postMine()
            }
            executeResponse(response, {
                mMineBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }

    fun myDiamond() {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                repository.postMyDiamond()
            }
            executeResponse(response, {
                mMyDiamondBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }

    fun myBlackDiamond() {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                repository.postMyBlackDiamond()
            }
            executeResponse(response, {
                mMyBlackDiamondBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }
}
