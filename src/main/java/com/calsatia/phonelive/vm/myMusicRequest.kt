package com.calsatia.phonelive.vm

/**
 * Forwards the body unchanged to repository.postMyMusic and returns its response.
 */
suspend fun RoomViewModel.myMusicRequest(body: Map<String, Any>) = repository.postMyMusic(body)
