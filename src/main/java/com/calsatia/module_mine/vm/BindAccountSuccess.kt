/*
 * Success handler for BindAccountTask that stores the response data in mbindAccountBean, which is
 * cast to MutableLiveData<T> so it can be written.
 */
package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.CommonResponse

class BindAccountSuccess<T>(private val vm: MineViewModel, private val response: CommonResponse<T>) {

    suspend operator fun invoke() {

        (vm.mbindAccountBean as MutableLiveData<T>).value = response.data

    }

}
