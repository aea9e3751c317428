/*
 * Sends the given map to the repository's postBindIdent call and returns its response.
 */
package com.calsatia.module_mine.vm

class BindIdentBeanRequest(private val vm: MineViewModel, private val map: Map<String, String>) {
    suspend operator fun invoke() = vm.repository.postBindIdent(map)
}
