/*
 * Success handler for BindIdentBeanTask that stores the response data in mBindIdentBean, which is
 * cast to MutableLiveData<T> so it can be written.
 */
package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.CommonResponse

class BindIdentBeanSuccess<T>(private val vm: MineViewModel, private val response: CommonResponse<T>) {
    suspend operator fun invoke() {
        (vm.mBindIdentBean as MutableLiveData<T>).value = response.data
    }
}
