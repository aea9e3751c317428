package com.lanterel.common_base.utils.room

// 直播间选择弹框常量状态
object RoomConstant {
    /**
     * Each value equals its constant's name, so values stay unique as long as names do.
     */
    const val roomUpMai = "roomUpMai"//上麦
    const val roomDownMai = "roomDownMai"//下麦
    const val roomOpenSound = "roomOpenSound"//开启声音
    const val roomCloseSound = "roomCloseSound"//关闭声音
    const val roomOpenSpeak = "roomOpenSpeak"//开麦
    const val roomCloseSpeak = "roomCloseSpeak"//闭麦
    const val roomSettingAdmin = "roomSettingAdmin"//设置管理员
    const val roomCancelAdmin = "roomCancelAdmin"//取消管理员
    const val roomOut = "roomOut"//踢出房间
}
