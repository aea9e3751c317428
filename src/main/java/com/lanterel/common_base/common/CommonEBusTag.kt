package com.lanterel.common_base.common

/**
 * Tag values must stay unique, since receivers tell events apart only by number; WXCODE sits
 * outside the running sequence at 100.
 */
object CommonEBusTag {
    //修改个人信息
    const val EDITUSERINFOSUL = 1
    //添加歌单
    const val ADDMUSICSUL = 2
    //在线听歌去房间
    const val MUSICTOROOM = 3
    //发布通知
    const val NOTICESUL = 4
    //设置成功
    const val SETTINGSUL = 5
    //显示浮窗
    const val SHOWFLOAT  = 6
    //关闭浮窗
    const val CLOSEFLOAT = 7
    //发送礼物成功
    const val SENDGIFTSUL = 8
    //刷新个人资料
    const val REFRESHUSERINFO = 9
    //充值成功
    const val ZSRECHARGE = 10
    const val WXCODE = 100
    // 红纸币提现
    const val HZWITHDRA = 11
    // 我的关注
    const val MINEATTENTION = 12
    // 后台管理设置我的房间
    const val MINEADElROOM = 13
    // 头像更改成功
    const val MINEHEADPIC = 14
    //点赞
    const val MSGZAN = 15
    //背景
    const val MSGBJ = 16
    //注册成功
    const val REGISTERSUL = 17
    //关注成功或者取消关注成功
    const val FOLOWSUL = 18
    //房间取消收藏
    const val ROOMCANCEL = 19
    const val LUCKDHSUL = 20
    //点歌
    const val ROOMMUSIC = 21
    //房间底部轮训抽奖
    const val ROOMLUCKMESSAGE = 22
    //网络断开
    const val NETWORKCLOSE = 23
    //网络打开
    const val NETWORKOPEN = 24
    //签到成功
    const val SIGNSUL = 25
}
