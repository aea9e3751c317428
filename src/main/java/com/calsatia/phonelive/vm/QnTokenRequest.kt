package com.calsatia.phonelive.vm

//七牛token
suspend fun RoomViewModel.requestQnToken() = repository.postQnToken()
