package com.calsatia.module_mine.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.CommonResponse

/**
 * Publishes response.data unchanged, null included; call on the main thread.
 */
internal fun MineViewModel.tests(response: CommonResponse<ArrayList<New>?>) {
    (mNews as MutableLiveData).value = response.data
}
