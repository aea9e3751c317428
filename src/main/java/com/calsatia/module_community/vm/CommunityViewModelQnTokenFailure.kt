package com.calsatia.module_community.vm

import com.lanterel.common_base.api.CommonResponse

fun CommunityViewModel.qnTokenFailure(response: CommonResponse<QnTokenBean>) {
    // Only errMsg changes, so mQnToken keeps its previous token on failure.
    errMsg.value = response.message
}
