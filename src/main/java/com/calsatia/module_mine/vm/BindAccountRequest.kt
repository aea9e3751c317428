/*
 * Sends the given map to the repository's postBindAccount call and returns its response.
 */
package com.calsatia.module_mine.vm

internal class BindAccountRequest(private val vm: MineViewModel, private val map: Map<String, String>) {
    suspend operator fun invoke() = vm.repository.postBindAccount(map)
}
