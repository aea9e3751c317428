/*
 * Publishes a response's message to errMsg, from the main thread only.
 */
package com.calsatia.module_mine.vm

import com.lanterel.common_base.api.CommonResponse

fun MineViewModel.delPhotoError(result: CommonResponse<Any>) {
    errMsg.value = result.message
}
