package com.calsatia.module_home.vm

/**
 * Map overload of postRoomList, which runs on whatever dispatcher the caller uses.
 */
suspend fun HomeViewModel.fetchRoomListByMap(map: Map<*, *>) = repository.postRoomList(map)
