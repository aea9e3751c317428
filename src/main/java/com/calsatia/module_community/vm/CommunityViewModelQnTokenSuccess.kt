package com.calsatia.module_community.vm

import androidx.lifecycle.MutableLiveData
import com.lanterel.common_base.api.CommonResponse

/**
 * Cast to MutableLiveData to set the value; null data replaces any earlier token with null.
 */
fun CommunityViewModel.qnTokenSuccess(response: CommonResponse<QnTokenBean>) {
    (mQnToken as MutableLiveData<QnTokenBean?>).value = response.data
}
