package com.calsatia.module_home.vm

/**
 * No dispatcher switch here; loadRoomListByCategory moves this call onto IO.
 */
suspend fun HomeViewModel.fetchRoomListByCategory(categories: Int, page: Int) =
    repository.postRoomList(categories, page)
