/*
 * Lets tests feed a response's data straight into mNews without going through the repository.
 */
package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import com.calsatia.module_mine.model.SeatJavaBean
import com.lanterel.common_base.api.CommonResponse

/**
 * Setting value must run on the main thread.
 */
internal fun MineViewModel.tests(response: CommonResponse<List<SeatJavaBean>>) {
    (mNews as MutableLiveData).value = response.data
}
