package com.lanterel.common_base.model

/**
 * 房间信息（ComService.postRoomInfo）
 */
class RoomInfoBean
