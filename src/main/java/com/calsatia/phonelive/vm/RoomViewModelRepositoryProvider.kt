package com.calsatia.phonelive.vm

import com.calsatia.phonelive.repository.RoomRepository

/**
 * All RoomViewModel instances share one repository, created on first access.
 */
val RoomViewModel.repository: RoomRepository by lazy {
    RoomRepository()
}
