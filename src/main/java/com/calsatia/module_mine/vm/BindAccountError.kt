/*
 * Failure handler for BindAccountTask that copies the response message into vm.errMsg.
 */
package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.CommonResponse

class BindAccountError<T>(private val vm: MineViewModel, private val response: CommonResponse<T>) {

    suspend operator fun invoke() {
        vm.errMsg.value = response.message
    }
}
