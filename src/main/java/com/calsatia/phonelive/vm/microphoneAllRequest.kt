package com.calsatia.phonelive.vm

/**
 * Forwards the body unchanged and suspends until postMicrophone returns its response.
 */
suspend fun RoomViewModel.microphoneAllRequest(body: Map<String, Any>) = repository.postMicrophone(body)
